/*
 * Writes two files to temporary storage: a planner GraphDataDTO holding only the given edges, and
 * the simulator map data of the tiny map. It then runs
 * GraphConsistencyValidoator.validateConsistecy on the pair. The test covers a valid graph and two
 * invalid ones. Standard output is captured around the invalid calls to check that the report
 * names each missing edge with its mode, and not the valid street.
 */
package eu.weltedex.wp4.initializator.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.agents.agentpolis.simulator.creator.SimulationCreator;
import cz.agents.agentpolis.util.io.ExtendIOUtils;

import eu.weltedex.wp4.initializator.simulator.delaymodel.InfinityDelayingSegmentCapacityDeterminer;
import eu.weltedex.wp4.initializator.simulator.planner.serialization.GraphDataDTO;
import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * On the tiny map (streets 1-2-3-4-1, footway 4-5): a planner graph is consistent only when each of its
 * street edges has a simulator edge in the graph of each mode it permits.
 */
public class GraphConsistencyValidoatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Nodes 1 to 6 are always created; node 6 lies outside the tiny map's streets.
     */
    private boolean validate(TimeDependentEdge... edges) throws Exception {
        List<Node> nodes = new ArrayList<>();
        for (long id = 1; id <= 6; id++) {
            nodes.add(new GraphNode(id, 50, 14, false, false));
        }
        File planner = folder.newFile();
        // Only the graph slot of the DTO is filled, and the other three are null.
        ExtendIOUtils.writeObject(planner, new GraphDataDTO(null, null, new Graph<Node, TimeDependentEdge>(nodes,
                Arrays.asList(edges)), null));
        File simulator = folder.newFile();
        // The simulator file is produced by writeMapData, with no simulation run.
        new SimulationCreator(new File("src/test/resources/tiny.osm"), null, 1, 1000,
                new InfinityDelayingSegmentCapacityDeterminer(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList()).writeMapData(simulator);
        return GraphConsistencyValidoator.validateConsistecy(simulator, planner);
    }

    private static GraphEdge edge(long from, long to, PermittedMode... modes) {
        // EnumSet.of takes modes[0] again within the array, and the set holds it once. At least
        // one mode is required, or modes[0] throws.
        return new GraphEdge(from, to, 70, EnumSet.of(modes[0], modes));
    }

    @Test
    public void missingSimulatorEdgesAreFoundAndListed() throws Exception {
        GraphEdge street = edge(1, 2, PermittedMode.CAR, PermittedMode.BUS, PermittedMode.PEDESTRIAN);
        GraphEdge footway = edge(5, 4, PermittedMode.PEDESTRIAN);
        // A TimeDependentEdge, and no GraphEdge, links 5 to node 6, which none of the map's ways
        // touch.
        TimeDependentEdge stopLink = new TimeDependentEdge(5, 6, 10);
        // The footway given as 5 to 4, the reverse of the map's 4-5, still counts as matched for
        // walking.
        assertTrue(validate(street, footway, stopLink));

        // System.out is restored in finally, so a failing assertion cannot leave later output in
        // the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The footway permits walking only, so a CAR edge on it has no counterpart.
            assertFalse("no car edge on the footway", validate(street, edge(4, 5, PermittedMode.CAR)));
            assertFalse("no street 1-3", validate(street, edge(1, 3, PermittedMode.PEDESTRIAN)));
        } finally {
            System.setOut(out);
        }
        // Each report line pairs the mode with the edge, as in CAR GraphEdge[4->5.
        assertTrue(printed.toString().contains("CAR GraphEdge[4->5"));
        assertTrue(printed.toString().contains("PEDESTRIAN GraphEdge[1->3"));
        // The valid 1-2 street appears in both invalid graphs, but it must never be reported.
        assertFalse(printed.toString().contains("[1->2"));
    }
}
