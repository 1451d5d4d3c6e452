/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.vehiclemodel;

import cz.agents.agentpolis.simmodel.entity.vehicle.VehicleType;

import java.io.Serializable;

/** A vehicle model: size, speed, energy use and emission rates (per km or per 100 km). */
public class VehicleTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    public final VehicleTemplateId vehicleTemplateId;
    public final VehicleType vehicleType;
    public final double lengthInMeter;
    public final int passengerCapacity;
    public final double averageVehicleSpeedInKmPerHour;
    public final double consumeElectricityInkWhourPer100Km;
    public final double consumeFuelInLitersPer100Km;
    public final double produceCO2InGramPerKm;
    public final double produceCOInGramPerKm;
    public final double produceNOxInGramPerKm;
    public final double produceSOxInGramPerKm;
    public final double producePM10InGramPerKm;

    public VehicleTemplate(VehicleTemplateId vehicleTemplateId, VehicleType vehicleType, double lengthInMeter,
            int passengerCapacity, double averageVehicleSpeedInKmPerHour, double consumeElectricityInkWhourPer100Km,
            double consumeFuelInLitersPer100Km, double produceCO2InGramPerKm, double produceCOInGramPerKm,
            double produceNOxInGramPerKm, double produceSOxInGramPerKm, double producePM10InGramPerKm) {
        this.vehicleTemplateId = vehicleTemplateId;
        this.vehicleType = vehicleType;
        this.lengthInMeter = lengthInMeter;
        this.passengerCapacity = passengerCapacity;
        this.averageVehicleSpeedInKmPerHour = averageVehicleSpeedInKmPerHour;
        this.consumeElectricityInkWhourPer100Km = consumeElectricityInkWhourPer100Km;
        this.consumeFuelInLitersPer100Km = consumeFuelInLitersPer100Km;
        this.produceCO2InGramPerKm = produceCO2InGramPerKm;
        this.produceCOInGramPerKm = produceCOInGramPerKm;
        this.produceNOxInGramPerKm = produceNOxInGramPerKm;
        this.produceSOxInGramPerKm = produceSOxInGramPerKm;
        this.producePM10InGramPerKm = producePM10InGramPerKm;
    }
}
