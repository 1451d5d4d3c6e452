/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.path;

import org.jgrapht.Graph;
import org.jgrapht.GraphPath;

import java.util.List;

/**
 * A* search run in the constructor, weighted by the graph's edge weights. Throws
 * IllegalArgumentException for a vertex not in the graph; getPathEdgeList() is null without a path.
 */
public class AStarShortestPath<V, E> {
    public interface Heuristic<V> {
        double getHeuristicEstimate(V current, V goal);
    }

    private final List<E> pathEdgeList;

    public AStarShortestPath(Graph<V, E> graph, V start, V goal, Heuristic<V> heuristic) {
        GraphPath<V, E> path = new org.jgrapht.alg.shortestpath.AStarShortestPath<V, E>(graph,
                heuristic::getHeuristicEstimate).getPath(start, goal);
        pathEdgeList = path == null || path.getEdgeList().isEmpty() ? null : path.getEdgeList();
    }

    /** The edges from start to goal in order, or null when there is no path (or start == goal). */
    public List<E> getPathEdgeList() {
        return pathEdgeList;
    }
}
