/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** A trip along nodes of one graph; the current item is the front of the list. */
public abstract class GraphTrip extends Trip {
    private static final long serialVersionUID = 1L;

    protected final LinkedList<TripItem> tripItems;
    protected final GraphType graphType;

    protected GraphTrip(LinkedList<TripItem> tripItems, GraphType graphType) {
        this.tripItems = tripItems;
        this.graphType = graphType;
    }

    public GraphType getGraphType() {
        return graphType;
    }

    public TripItem showCurrentTripItem() {
        return tripItems.peekFirst();
    }

    /** The item after the current one, or null. */
    public TripItem showNextTripItem() {
        return tripItems.size() > 1 ? tripItems.get(1) : null;
    }

    public TripItem showLastTripItem() {
        return tripItems.peekLast();
    }

    public int numOfCurrentTripItems() {
        return tripItems.size();
    }

    /** Node ids of the remaining items, in order. */
    public List<Long> getNodeIds() {
        List<Long> ids = new ArrayList<>(tripItems.size());
        for (TripItem item : tripItems) {
            ids.add(item.tripPositionByNodeId);
        }
        return ids;
    }

    protected LinkedList<TripItem> copyItems() {
        LinkedList<TripItem> copy = new LinkedList<>();
        for (TripItem item : tripItems) {
            copy.add(new TripItem(item.tripPositionByNodeId));
        }
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + graphType + " " + tripItems + "]";
    }
}
