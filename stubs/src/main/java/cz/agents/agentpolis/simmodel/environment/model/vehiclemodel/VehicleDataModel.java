/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.vehiclemodel;

import cz.agents.agentpolis.simmodel.entity.vehicle.VehicleType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Vehicle templates, their share within each vehicle type, and the template of each vehicle. */
public class VehicleDataModel {
    private final Map<VehicleTemplateId, VehicleTemplate> templates = new LinkedHashMap<>();
    private final Map<VehicleType, TreeMap<Double, VehicleTemplateId>> distributions = new HashMap<>();
    private final Map<String, VehicleTemplateId> templateByVehicleId = new HashMap<>();

    /** templates[i] has the share shares[i] of its vehicle type; shares are normalised per type. */
    public VehicleDataModel(VehicleTemplate[] templates, double[] shares) {
        Map<VehicleType, Double> totals = new HashMap<>();
        for (int i = 0; i < templates.length; i++) {
            this.templates.put(templates[i].vehicleTemplateId, templates[i]);
            totals.merge(templates[i].vehicleType, shares[i], Double::sum);
        }
        Map<VehicleType, Double> cumulative = new HashMap<>();
        for (int i = 0; i < templates.length; i++) {
            VehicleType type = templates[i].vehicleType;
            double upTo = cumulative.merge(type, shares[i], Double::sum);
            double key = upTo >= totals.get(type) ? 1.0 : upTo / totals.get(type);
            distributions.computeIfAbsent(type, t -> new TreeMap<>()).put(key, templates[i].vehicleTemplateId);
        }
    }

    /** Built-in templates: typical cars, a diesel bus, a tram and a metro train. */
    public static VehicleDataModel createDefault() {
        Object[][] rows = {
                // id, type, length m, seats, km/h, kWh/100km, l/100km, CO2, CO, NOx, SOx, PM10 (g/km), share
                {"CarPetrol", VehicleType.CAR, 4.3, 5, 50, 0, 7.0, 165, 0.5, 0.06, 0.003, 0.002, 0.55},
                {"CarDiesel", VehicleType.CAR, 4.5, 5, 50, 0, 5.5, 145, 0.3, 0.18, 0.003, 0.005, 0.35},
                {"CarElectric", VehicleType.CAR, 4.2, 5, 50, 17, 0, 0, 0, 0, 0, 0.001, 0.10},
                {"BusDiesel", VehicleType.BUS, 12, 90, 30, 0, 35, 1000, 1.5, 6.0, 0.01, 0.1, 1},
                {"Tram", VehicleType.TRAM, 30, 200, 25, 400, 0, 0, 0, 0, 0, 0, 1},
                {"Metro", VehicleType.METRO, 100, 800, 35, 1500, 0, 0, 0, 0, 0, 0, 1}};
        VehicleTemplate[] templates = new VehicleTemplate[rows.length];
        double[] shares = new double[rows.length];
        for (int i = 0; i < rows.length; i++) {
            Object[] r = rows[i];
            templates[i] = new VehicleTemplate(new VehicleTemplateId((String) r[0]), (VehicleType) r[1], d(r[2]),
                    (int) d(r[3]), d(r[4]), d(r[5]), d(r[6]), d(r[7]), d(r[8]), d(r[9]), d(r[10]), d(r[11]));
            shares[i] = d(r[12]);
        }
        return new VehicleDataModel(templates, shares);
    }

    private static double d(Object number) {
        return ((Number) number).doubleValue();
    }

    /** Cumulative shares in (0, 1] of the type's templates; empty for a type without templates. */
    public TreeMap<Double, VehicleTemplateId> getDistributionForVehicleType(VehicleType vehicleType) {
        return distributions.getOrDefault(vehicleType, new TreeMap<>());
    }

    public VehicleTemplate getVehicleTemplate(VehicleTemplateId vehicleTemplateId) {
        return templates.get(vehicleTemplateId);
    }

    /** The template assigned to the vehicle, or null. */
    public synchronized VehicleTemplate getVehicleTemplate(String vehicleId) {
        VehicleTemplateId id = templateByVehicleId.get(vehicleId);
        return id == null ? null : templates.get(id);
    }

    public synchronized void assineVehilceTemplate(String vehicleId, VehicleTemplateId vehicleTemplateId) {
        templateByVehicleId.put(vehicleId, vehicleTemplateId);
    }
}
