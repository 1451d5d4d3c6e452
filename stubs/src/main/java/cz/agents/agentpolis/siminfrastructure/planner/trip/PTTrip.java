/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.util.LinkedList;

/** A ride on a line; one station id per trip item, null for nodes that are no station. */
public class PTTrip extends GraphTrip {
    private static final long serialVersionUID = 1L;

    private final String lineId;
    private final LinkedList<String> stationIds;

    public PTTrip(LinkedList<TripItem> tripItems, GraphType graphType, String lineId, LinkedList<String> stationIds) {
        super(tripItems, graphType);
        this.lineId = lineId;
        this.stationIds = stationIds;
    }

    public String getLineId() {
        return lineId;
    }

    public String showCurrentStationId() {
        return stationIds.peekFirst();
    }

    @Override
    public void visit(TripVisitior visitor) {
        visitor.visitTrip(this);
    }

    @Override
    public PTTrip clone() {
        return new PTTrip(copyItems(), graphType, lineId, new LinkedList<>(stationIds));
    }

    @Override
    public String toString() {
        return super.toString() + " line " + lineId + " stations " + stationIds;
    }
}
