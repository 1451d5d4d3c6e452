/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.plannerdataimporter.timedependentgraphbuilder;

import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.io.File;
import java.sql.Connection;
import java.util.Map;
import java.util.Set;

/**
 * Builds the graph without simplification (every OSM node of the map stays a graph node); each stop is linked
 * to the nearest walkable node among the GTFS stop-position nodes.
 */
public class TimeDependentGraphBuilderUsingKdTree extends OsmGtfsGraphBuilder {

    /** The two maps (always passed new and empty) are not needed by this builder. */
    public TimeDependentGraphBuilderUsingKdTree(JourneyPlannerSettings settings, File osmFile, Map<?, ?> unusedA,
            Map<?, ?> unusedB, Connection connection, Set<Long> nodeIdsGTFSStopPositions) {
        super(settings, osmFile, connection, nodeIdsGTFSStopPositions);
    }
}
