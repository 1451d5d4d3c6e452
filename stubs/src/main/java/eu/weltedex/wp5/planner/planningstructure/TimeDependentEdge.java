/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.planner.planningstructure;

import java.io.Serializable;

/**
 * A directed edge of the planner's graph. Used as it is, it is the walking link between a stop node and the
 * street node next to it; GraphEdge (street) and GraphStopEdge (timetabled ride) extend it.
 */
public class TimeDependentEdge implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long fromNodeId;
    private final long toNodeId;
    private final double lengthInMetres;

    public TimeDependentEdge(long fromNodeId, long toNodeId, double lengthInMetres) {
        this.fromNodeId = fromNodeId;
        this.toNodeId = toNodeId;
        this.lengthInMetres = lengthInMetres;
    }

    public long getFromNodeId() {
        return fromNodeId;
    }

    public long getToNodeId() {
        return toNodeId;
    }

    public double getLengthInMetres() {
        return lengthInMetres;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + fromNodeId + "->" + toNodeId + ", " + Math.round(lengthInMetres) + " m]";
    }
}
