/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Directed graph: nodes by id, at most one edge per (from, to) pair. */
public class Graph<TNode extends Node, TEdge extends Edge> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<Long, TNode> nodes = new LinkedHashMap<>();
    private final Map<Long, Map<Long, TEdge>> edges = new LinkedHashMap<>();

    public void addNode(TNode node) {
        nodes.putIfAbsent(node.getId(), node);
    }

    /** Adds the edge unless its pair already has one. */
    public void addEdge(TEdge edge) {
        edges.computeIfAbsent(edge.getFromNodeId(), k -> new LinkedHashMap<>()).putIfAbsent(edge.getToNodeId(), edge);
    }

    /** The edge from -> to, or null. */
    public TEdge getEdges(long fromNodeId, long toNodeId) {
        Map<Long, TEdge> out = edges.get(fromNodeId);
        return out == null ? null : out.get(toNodeId);
    }

    public Collection<TEdge> getOutEdges(long fromNodeId) {
        Map<Long, TEdge> out = edges.get(fromNodeId);
        return out == null ? Collections.<TEdge>emptyList() : out.values();
    }

    public Collection<TEdge> getAllEdges() {
        List<TEdge> all = new ArrayList<>();
        for (Map<Long, TEdge> out : edges.values()) {
            all.addAll(out.values());
        }
        return all;
    }

    public Collection<TNode> getAllNodes() {
        return Collections.unmodifiableCollection(nodes.values());
    }
}
