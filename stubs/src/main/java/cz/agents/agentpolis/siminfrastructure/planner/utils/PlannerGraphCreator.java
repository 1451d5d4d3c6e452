/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.utils;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import org.jgrapht.graph.DirectedWeightedMultigraph;

import java.util.Map;

/** Copies a network graph into a JGraphT graph: vertices are node ids, weights the edge lengths (m). */
public final class PlannerGraphCreator {
    private PlannerGraphCreator() {
    }

    public static DirectedWeightedMultigraph<Long, PlannerEdge> createGraph(Graph<? extends Node, ? extends Edge> graph,
            Map<Long, Node> allNetworkNodes) {
        DirectedWeightedMultigraph<Long, PlannerEdge> plannerGraph = new DirectedWeightedMultigraph<>(PlannerEdge.class);
        for (Node node : graph.getAllNodes()) {
            plannerGraph.addVertex(node.getId());
        }
        for (Edge edge : graph.getAllEdges()) {
            if (edge.getFromNodeId() == edge.getToNodeId()) {
                continue; // loops do not shorten any path
            }
            PlannerEdge plannerEdge = new PlannerEdge(edge.getFromNodeId(), edge.getToNodeId(), edge.getLength());
            plannerGraph.addVertex(plannerEdge.fromPosition);
            plannerGraph.addVertex(plannerEdge.toPosition);
            plannerGraph.addEdge(plannerEdge.fromPosition, plannerEdge.toPosition, plannerEdge);
            plannerGraph.setEdgeWeight(plannerEdge, plannerEdge.distance);
        }
        return plannerGraph;
    }
}
