/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.planner.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

/**
 * The same search as PlannerDijkstraImpl, guided by A*: the straight-line distance to the destination divided by
 * the fastest speed possible (the mode's speed; for WALK_PT also the fastest timetabled ride in the graph).
 */
public class PlannerAStarImpl extends PlannerDijkstraImpl {
    public PlannerAStarImpl(JourneyPlannerSettings settings, Graph<Node, TimeDependentEdge> graph,
            JourneyPlanCriticsEvaluator evaluator) {
        super(settings, graph, evaluator, Math.max(Double.MIN_VALUE, maxRideSpeed(graph.getAllEdges())));
    }
}
