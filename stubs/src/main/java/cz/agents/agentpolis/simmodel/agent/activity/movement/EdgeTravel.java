/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;

/** Helpers of the movement activities: the edge between two nodes and the time to cross it. */
public final class EdgeTravel {
    private EdgeTravel() {
    }

    /** @throws IllegalStateException when the graph has no such edge */
    public static Edge edge(TransportNetworks networks, GraphType graphType, long fromNodeId, long toNodeId) {
        Graph<?, ?> graph = networks.getGraphByType(graphType);
        Edge edge = graph == null ? null : graph.getEdges(fromNodeId, toNodeId);
        if (edge == null) {
            throw new IllegalStateException("No edge " + fromNodeId + "->" + toNodeId + " in graph " + graphType);
        }
        return edge;
    }

    /** Ms to cover lengthInMeters at velocityInMps; at least 1. */
    public static long travelTimeMs(double lengthInMeters, double velocityInMps) {
        if (!(velocityInMps > 0)) {
            throw new IllegalStateException("Velocity must be positive: " + velocityInMps);
        }
        return Math.max(1, Math.round(lengthInMeters / velocityInMps * 1000));
    }
}
