/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets;

import java.io.Serializable;

/** A directed edge between two node ids; length in metres. */
public class Edge implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long fromNodeId;
    private final long toNodeId;
    private final double length;

    public Edge(long fromNodeId, long toNodeId, double length) {
        this.fromNodeId = fromNodeId;
        this.toNodeId = toNodeId;
        this.length = length;
    }

    public long getFromNodeId() {
        return fromNodeId;
    }

    public long getToNodeId() {
        return toNodeId;
    }

    public double getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "Edge " + fromNodeId + "->" + toNodeId + " (" + length + " m)";
    }
}
