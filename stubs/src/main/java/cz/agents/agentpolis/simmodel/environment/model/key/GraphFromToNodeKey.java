/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.key;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.util.Objects;

/** Key of a from-to node pair on one graph. */
public class GraphFromToNodeKey {
    public final GraphType graphType;
    public final long fromNodeId;
    public final long toNodeId;

    public GraphFromToNodeKey(GraphType graphType, long fromNodeId, long toNodeId) {
        this.graphType = graphType;
        this.fromNodeId = fromNodeId;
        this.toNodeId = toNodeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GraphFromToNodeKey)) {
            return false;
        }
        GraphFromToNodeKey k = (GraphFromToNodeKey) o;
        return fromNodeId == k.fromNodeId && toNodeId == k.toNodeId && Objects.equals(graphType, k.graphType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(graphType, fromNodeId, toNodeId);
    }
}
