/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.plannerdataimporter.timedependentgraphbuilder;

import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.plannerdataimporter.graphimporter.optimalization.GraphEdgeSimplificationTool;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

/** Builds the graph and then simplifies it with the given tool; stops are linked to the tool's kept nodes. */
public class TimeDependentGraphBuilderImpl extends OsmGtfsGraphBuilder {
    private final GraphEdgeSimplificationTool simplificationTool;

    /** The two maps (always passed new and empty) are not needed by this builder. */
    public TimeDependentGraphBuilderImpl(JourneyPlannerSettings settings, File osmFile, Map<?, ?> unusedA,
            Map<?, ?> unusedB, Connection connection, GraphEdgeSimplificationTool simplificationTool) {
        super(settings, osmFile, connection, simplificationTool.getNodeIdsToKeep());
        this.simplificationTool = simplificationTool;
    }

    @Override
    protected List<GraphEdge> simplify(Map<Long, GraphNode> nodes, List<GraphEdge> edges) {
        return simplificationTool.simplify(nodes, edges);
    }
}
