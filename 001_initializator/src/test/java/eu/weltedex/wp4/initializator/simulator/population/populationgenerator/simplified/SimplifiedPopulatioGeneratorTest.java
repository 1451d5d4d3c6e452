/*
 * Wires SimplifiedPopulatioGeneratorImpl through Guice with a seeded Random and hand-built
 * residential, work and school attractor models over three nodes, then checks two generated
 * populations. Zone A holds the home attractor at node 1, and zone B holds those at nodes 2 and 3.
 * The counts in ZONES decide how many homes fall in each zone. The adult run expects ages 18-99,
 * attractor 31 as the work place, a car and no ticket. The pupil run expects ages 6-17, a ticket,
 * no car and the school nearest home.
 */
package eu.weltedex.wp4.initializator.simulator.population.populationgenerator.simplified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.Attractor;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ResidentalAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.SchoolAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.WorkAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import eu.weltedex.wp4.initializator.simulator.population.populationgenerator.simplified.impl.SimplifiedPopulatioGeneratorImpl;
import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.CitizenAttributes;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

/** The generated citizens follow the zone counts and the shares. */
public class SimplifiedPopulatioGeneratorTest {

    // homes: node 1 in zone A, nodes 2 and 3 in zone B; one work place (31); schools near node 1 (21) and node 3 (23)
    private static final Map<Long, Node> NODES = ImmutableMap.of(1L, new Node(1, 50, 14.000), 2L,
            new Node(2, 50, 14.010), 3L, new Node(3, 50, 14.020));
    /**
     * The last argument matches the node id, which the counting loop reads back as
     * positionByNodeId.
     */
    private static final Attractor H1 = new Attractor(50, 14.000, 1);
    private static final Attractor H2 = new Attractor(50, 14.010, 2);
    private static final Attractor H3 = new Attractor(50, 14.020, 3);

    /**
     * The injector is built per test instance, and seed 7 makes each run draw the same sequence.
     */
    private final Injector injector = Guice.createInjector(new AbstractModule() {
        @Override
        protected void configure() {
            bind(Random.class).toInstance(new Random(7));
            bind(ResidentalAttractorModel.class).toInstance(new ResidentalAttractorModel(ImmutableList.of(H1, H2, H3),
                    ImmutableMap.of("A", ImmutableList.of(H1), "B", ImmutableList.of(H2, H3)), NODES));
            // With one work attractor, every adult is expected to get node 31.
            bind(WorkAttractorModel.class).toInstance(new WorkAttractorModel(ImmutableList.of(
                    new Attractor(50, 14.005, 31)), NODES));
            // School 21 at longitude 14.001 is 0.001 from node 1 but 0.019 from node 3. School 23
            // at 14.016 is 0.004 from node 3 against 0.015 from 21, so node 3 maps to 23.
            bind(SchoolAttractorModel.class).toInstance(new SchoolAttractorModel(ImmutableList.of(
                    new Attractor(50, 14.001, 21), new Attractor(50, 14.016, 23)), NODES));
        }
    });

    /**
     * Seven citizens per run: 3 homed in zone A and 4 in zone B.
     */
    private static final Map<String, Integer> ZONES = ImmutableMap.of("A", 3, "B", 4);

    @Test
    public void citizensLiveInTheirZonesAndFollowTheShares() {
        SimplifiedPopulatioGeneratorImpl generator = injector.getInstance(SimplifiedPopulatioGeneratorImpl.class);

        // With the arguments 0, 0, 1 the test expects only adults, each with a car and no ticket.
        List<CitizenAttributes> adults = generator.createPopulation(ZONES, 0, 0, 1);
        // Indexed by home node id 1 to 3; slot 0 is unused.
        int[] homes = new int[4];
        for (CitizenAttributes citizen : adults) {
            homes[(int) citizen.householdType.positionByNodeId]++;
            assertTrue(citizen.personType.age >= 18 && citizen.personType.age <= 99);
            assertEquals(31, citizen.workOrSchoolPostionByNodeId);
            assertTrue(citizen.personType.hasCar);
            assertFalse(citizen.personType.ptTicketOwner);
        }
        assertEquals("3 homes in zone A (node 1), 4 in zone B (nodes 2, 3)", 3, homes[1]);
        // Zone B's four homes may split in any way between nodes 2 and 3, so only their sum is
        // checked.
        assertEquals(4, homes[2] + homes[3]);

        // With the arguments 1, 1, 0 the test expects only pupils, each with a ticket and no car.
        List<CitizenAttributes> pupils = generator.createPopulation(ZONES, 1, 1, 0);
        for (CitizenAttributes citizen : pupils) {
            assertTrue(citizen.personType.age >= 6 && citizen.personType.age <= 17);
            long home = citizen.householdType.positionByNodeId;
            assertEquals("nearest school", home == 1 ? 21 : 23, citizen.workOrSchoolPostionByNodeId);
            assertFalse(citizen.personType.hasCar);
            assertTrue(citizen.personType.ptTicketOwner);
        }
    }
}
