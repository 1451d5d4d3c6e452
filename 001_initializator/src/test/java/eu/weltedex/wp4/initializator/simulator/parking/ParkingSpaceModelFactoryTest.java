/*
 * Builds the tiny test map once through SimulationCreator and keeps the Guice injector that the
 * run hands to its only init factory. Each test then installs a parking model factory as a child
 * of that injector and checks capacities and nearest-place lookups. Expected lane capacities are
 * computed from the edge lengths of the same network rather than written as fixed numbers.
 * createCity must run before either test, because both read the shared static injector.
 */
package eu.weltedex.wp4.initializator.simulator.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.inject.Injector;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway.HighwayNetwork;
import cz.agents.agentpolis.simulator.creator.SimulationCreator;
import cz.agents.agentpolis.simulator.creator.initializator.InitFactory;
import cz.agents.agentpolis.simulator.creator.initializator.InitModuleFactory;

import eu.weltedex.wp4.initializator.simulator.delaymodel.InfinityDelayingSegmentCapacityDeterminer;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.ParkingPositionId;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.ParkingSpaceModel;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parking model of a tiny map with one way of each lane kind and four parking nodes. */
public class ParkingSpaceModelFactoryTest {

    /**
     * Assigned by the init-factory lambda during runSimulation; it stays null until createCity has
     * run.
     */
    private static Injector injector;

    @BeforeClass
    public static void createCity() throws Exception {
        // The lambda is the only InitFactory supplied, and its sole job is to capture the
        // simulation's injector for the tests.
        new SimulationCreator(new File("src/test/resources/tiny.osm"), null, 1, 0,
                new InfinityDelayingSegmentCapacityDeterminer(), Collections.emptyList(),
                Arrays.<InitFactory>asList(i -> injector = i), Collections.emptyList()).runSimulation();
    }

    private static ParkingSpaceModel install(InitModuleFactory factory) {
        // A fresh child injector per call gives each test its own ParkingSpaceModel while the
        // network bindings stay shared with the parent.
        return injector.createChildInjector(factory.injectModule(injector)).getInstance(ParkingSpaceModel.class);
    }

    private static double length(long from, long to) {
        // Length of the network edge from one node to the other, the base for the expected lane
        // capacities.
        return injector.getInstance(HighwayNetwork.class).getNetwork().getEdges(from, to).getLength();
    }

    /**
     * Lane places are keyed by their edge's two nodes, and node places repeat one node, as in
     * id(1, 1).
     */
    private static ParkingPositionId id(long from, long to) {
        return new ParkingPositionId(from, to);
    }

    @Test
    public void lanesAndParkingNodesGetTheirCapacities() {
        // vehicle 5 x 2.5 m; 3 places of capacity 5 for a parking node without a usable capacity tag
        ParkingSpaceModel model = install(new ParkingSpaceModelFactory(new File("src/test/resources/tiny.osm"), 5,
                2.5, 3, 5));

        // The 1-2 lane is expected to hold exactly its length, with no division by the vehicle
        // length.
        assertEquals(length(1, 2), model.getParkingPlace(id(1, 2)).getMaxCapacity(), 1e-9);
        // For these lanes a 26 m edge would give floor(26 / 2.5) = 10 slots, times 5, so 50.
        assertEquals(Math.floor(length(2, 3) / 2.5) * 5, model.getParkingPlace(id(2, 3)).getMaxCapacity(), 1e-9);
        assertEquals(Math.floor(length(3, 4) / 2.5) * 5, model.getParkingPlace(id(3, 4)).getMaxCapacity(), 1e-9);
        assertNull("no_parking lane", model.getParkingPlace(id(4, 1)));

        // Tag capacity=10 is expected to give 50, which is ten times the factory's last argument
        // of 5.
        assertEquals("capacity=10", 50, model.getParkingPlace(id(1, 1)).getMaxCapacity(), 1e-9);
        // The fallback of 15 is 3 places times 5, and it is expected for a missing tag, capacity=0
        // and capacity=yes alike.
        assertEquals("no capacity tag", 15, model.getParkingPlace(id(3, 3)).getMaxCapacity(), 1e-9);
        assertEquals("capacity=0", 15, model.getParkingPlace(id(4, 4)).getMaxCapacity(), 1e-9);
        assertEquals("capacity=yes", 15, model.getParkingPlace(id(6, 6)).getMaxCapacity(), 1e-9);
        // Node 5 is not amenity=parking, so it gets no place at all.
        assertNull("not amenity=parking", model.getParkingPlace(id(5, 5)));

        // a lane place is found from its first node, merged with the node's own place
        assertEquals(Arrays.asList(id(1, 2), id(1, 1)), model.getNearestParkingPlaces(1));
        // Node 2 carries no parking node, so only the lane that starts there is listed.
        assertEquals(Arrays.asList(id(2, 3)), model.getNearestParkingPlaces(2));
        // Node 5 starts no parking lane and is no parking node, so the list is empty.
        assertEquals(Collections.emptyList(), model.getNearestParkingPlaces(5));
    }

    @Test
    public void infiniteParkingGivesEveryNodeAnUnlimitedPlace() {
        ParkingSpaceModel model = install(new InfiniteParkingSpaceModelFactory());
        for (long node = 1; node <= 5; node++) {
            // Each node from 1 to 5 is expected to get Double.MAX_VALUE as its capacity and to
            // list only its own place.
            assertEquals(Double.MAX_VALUE, model.getParkingPlace(id(node, node)).getMaxCapacity(), 0);
            assertEquals(Arrays.asList(id(node, node)), model.getNearestParkingPlaces(node));
        }
    }
}
