/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.utils;

import java.io.Serializable;

/** Edge of a planner graph; identity equality, so parallel edges stay distinct. */
public class PlannerEdge implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long fromPosition;
    public final long toPosition;
    public final double distance;

    public PlannerEdge(long fromPosition, long toPosition, double distance) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.distance = distance;
    }

    @Override
    public String toString() {
        return fromPosition + "->" + toPosition + "(" + distance + ")";
    }
}
