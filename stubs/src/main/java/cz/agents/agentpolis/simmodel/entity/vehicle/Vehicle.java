/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.entity.vehicle;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

/** A vehicle: length in metres and passenger capacity. */
public class Vehicle {
    private final String id;
    private final VehicleType type;
    private final double lengthInMeters;
    private final int capacity;

    public Vehicle(String id, VehicleType type, double lengthInMeters, int capacity, GraphType graphForMoving) {
        this.id = id;
        this.type = type;
        this.lengthInMeters = lengthInMeters;
        this.capacity = capacity;
    }

    public String getId() {
        return id;
    }

    public VehicleType getType() {
        return type;
    }

    public double getLengthInMeters() {
        return lengthInMeters;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    public String toString() {
        return "Vehicle[" + id + " " + type + "]";
    }
}
