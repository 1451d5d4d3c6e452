/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.util.LinkedList;

public class VehicleTrip extends GraphTrip {
    private static final long serialVersionUID = 1L;

    private final String vehicleId;

    public VehicleTrip(LinkedList<TripItem> tripItems, GraphType graphType, String vehicleId) {
        super(tripItems, graphType);
        this.vehicleId = vehicleId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    @Override
    public void visit(TripVisitior visitor) {
        visitor.visitTrip(this);
    }

    @Override
    public VehicleTrip clone() {
        return new VehicleTrip(copyItems(), graphType, vehicleId);
    }

    @Override
    public String toString() {
        return super.toString() + " vehicle " + vehicleId;
    }
}
