package eu.weltedex.wp4.model.simodel.environment.model.parkingmodel;

import java.util.Map;

/**
 * A parking place: its capacity in metres of vehicle length (Double.MAX_VALUE = unlimited) and the
 * parked vehicles' lengths, keyed by the number the parking model gives each vehicle.
 */
public class ParkingPlace {

    private final double maxCapacity;

    private final Map<Long, Double> parkedVehicleLengths;

    public ParkingPlace(double maxCapacity, Map<Long, Double> parkedVehicleLengths) {
        this.maxCapacity = maxCapacity;
        this.parkedVehicleLengths = parkedVehicleLengths;
    }

    public double getMaxCapacity() {
        return maxCapacity;
    }

    public double getTakenCapacity() {
        double taken = 0;
        for (double length : parkedVehicleLengths.values()) {
            taken += length;
        }
        return taken;
    }

    /** Takes room for the vehicle if it fits; true when it is parked here. */
    boolean park(long vehicleNumber, double vehicleLength) {
        if (parkedVehicleLengths.containsKey(vehicleNumber)) {
            return true;
        }
        if (getTakenCapacity() + vehicleLength > maxCapacity) {
            return false;
        }
        parkedVehicleLengths.put(vehicleNumber, vehicleLength);
        return true;
    }

    void leave(long vehicleNumber) {
        parkedVehicleLengths.remove(vehicleNumber);
    }
}
