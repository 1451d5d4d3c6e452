/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.entity.vehicle;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

/** A vehicle: length in metres, passenger capacity and the graph it moves on. */
public class Vehicle {
    private final String id;
    private final VehicleType type;
    private final double lengthInMeters;
    private final int capacity;
    private final GraphType graphForMoving;

    public Vehicle(String id, VehicleType type, double lengthInMeters, int capacity, GraphType graphForMoving) {
        this.id = id;
        this.type = type;
        this.lengthInMeters = lengthInMeters;
        this.capacity = capacity;
        this.graphForMoving = graphForMoving;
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

    public GraphType getGraphForMoving() {
        return graphForMoving;
    }

    @Override
    public String toString() {
        return "Vehicle[" + id + " " + type + "]";
    }
}
