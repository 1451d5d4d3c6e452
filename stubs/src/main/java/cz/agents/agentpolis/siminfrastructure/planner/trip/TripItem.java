/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import java.io.Serializable;

/** One node of a trip. */
public class TripItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long tripPositionByNodeId;

    public TripItem(long tripPositionByNodeId) {
        this.tripPositionByNodeId = tripPositionByNodeId;
    }

    @Override
    public String toString() {
        return String.valueOf(tripPositionByNodeId);
    }
}
