/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner;

/** No trip could be planned between two nodes. */
public class TripPlannerException extends Exception {
    private static final long serialVersionUID = 1L;

    public TripPlannerException(long fromNodeId, long toNodeId) {
        super("No trip from node " + fromNodeId + " to node " + toNodeId);
    }
}
