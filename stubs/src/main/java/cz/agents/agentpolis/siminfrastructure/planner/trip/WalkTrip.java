/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.util.LinkedList;

public class WalkTrip extends GraphTrip {
    private static final long serialVersionUID = 1L;

    public WalkTrip(LinkedList<TripItem> tripItems, GraphType graphType) {
        super(tripItems, graphType);
    }

    @Override
    public void visit(TripVisitior visitor) {
        visitor.visitTrip(this);
    }

    @Override
    public WalkTrip clone() {
        return new WalkTrip(copyItems(), graphType);
    }
}
