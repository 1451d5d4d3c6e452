/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.planner.impl;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.planner.support.JourneyPlanCriticsEvaluator;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

/**
 * Walk and PT by A* with a time-independent lower bound taken from the stop graph: no ride of the timetable is
 * faster than its fastest ride, so straight-line distance over that speed never overestimates.
 */
public class PlannerWalkPTTimeIndependentHeuristicImpl extends PlannerDijkstraImpl {
    public PlannerWalkPTTimeIndependentHeuristicImpl(JourneyPlannerSettings settings,
            Graph<Node, TimeDependentEdge> graph, Graph<GraphStopNode, GraphStopEdge> ptGraph,
            JourneyPlanCriticsEvaluator evaluator) {
        super(settings, graph, evaluator, Math.max(Double.MIN_VALUE, maxRideSpeed(ptGraph.getAllEdges())));
    }
}
