/*
 * Builds population XML in memory, or reads the sample city's file, and checks the per-zone counts
 * that PopulationDistributionOverCityZones returns. The residential model's only zones are 9001
 * and 9002. Counts for unknown zones, and the part of the city total not given to a known zone,
 * end up under DEFAULT_ZONE. A parse failure or a null stream goes to the handler. The mock
 * handler yields its fixed count in DEFAULT_ZONE, and the other one ends in a RuntimeException.
 */
package eu.weltedex.wp4.initializator.simulator.population.populationmodel.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ResidentalAttractorModel;

import eu.weltedex.wp4.initializator.simulator.population.populationmodel.loader.PopulationDistributionOverCityZones.MockPopulationDataModel;
import eu.weltedex.wp4.initializator.simulator.population.populationmodel.loader.PopulationDistributionOverCityZones.NoMockPopulationDataModel;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** Head-counts per zone from the population XML, and the fallbacks for a missing or broken file. */
public class PopulationDistributionOverCityZonesTest {

    /**
     * The trailing space is part of the expected key, so the map comparisons match only with it.
     */
    private static final String DEFAULT_ZONE = "DEFAULT_ZONE ";

    /** The map's zones are the relations 9001 and 9002. */
    private static final ResidentalAttractorModel HOMES = new ResidentalAttractorModel(Collections.emptyList(),
            ImmutableMap.of("9001", Collections.emptyList(), "9002", Collections.emptyList()),
            Collections.emptyMap());

    /**
     * A new distributor is made per call with the given handler, always against the same two-zone
     * model.
     */
    private static Map<String, Integer> distribute(PopulationDistributionOverCityZones.PopulationDataModelExceptionHandler
            handler, InputStream xml) {
        return new PopulationDistributionOverCityZones(handler).determinePopulationDistributionOverCityZones(xml,
                HOMES);
    }

    /**
     * The areas text goes between the city total and the closing tag; an empty string leaves a
     * file with only the total.
     */
    private static InputStream xml(int total, String areas) {
        String text = "<populationDataModel><populationInCity>" + total + "</populationInCity>" + areas
                + "</populationDataModel>";
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one area entry: an OSM relation id as the zone and its head-count.
     */
    private static String area(String zone, int count) {
        return "<populationInCityAreas><areaIdDeterminedByOSMRelationId>" + zone
                + "</areaIdDeterminedByOSMRelationId><populationInArea>" + count
                + "</populationInArea></populationInCityAreas>";
    }

    @Test
    public void theSampleCityGetsItsZonesAndTheRemainderInTheDefaultZone() throws Exception {
        Map<String, Integer> zones = distribute(new NoMockPopulationDataModel(),
                new FileInputStream("../sample-city/population.xml"));
        // The sample file's 20 and 20 land in the two known zones, and the remaining 10 go to
        // DEFAULT_ZONE.
        assertEquals(ImmutableMap.of("9001", 20, "9002", 20, DEFAULT_ZONE, 10), zones);
    }

    @Test
    public void unknownZonesAndTheRemainderAddUpToTheCityTotal() {
        Map<String, Integer> zones = distribute(new NoMockPopulationDataModel(), xml(100,
                "<populationInCityAreasArray>" + area("777", 20) + area("9001", 30) + area("888", 10)
                        + "</populationInCityAreasArray>"));
        // From a total of 100, zone 9001 keeps 30. Zones 777 and 888 are not in the model, so
        // DEFAULT_ZONE gets 100 - 30 = 70, which includes their 30.
        assertEquals(ImmutableMap.of("9001", 30, DEFAULT_ZONE, 70), zones);

        // With no areas at all, the whole total of 100 goes to DEFAULT_ZONE.
        assertEquals(ImmutableMap.of(DEFAULT_ZONE, 100), distribute(new NoMockPopulationDataModel(), xml(100, "")));
    }

    @Test
    public void aBrokenOrMissingFileFallsBackToTheHandler() {
        // Unclosed XML with the mock handler gives only the mock's 42, and the file's total of 100
        // is ignored.
        assertEquals(ImmutableMap.of(DEFAULT_ZONE, 42), distribute(new MockPopulationDataModel(42), xml(100, "<oops>")));
        // A null stream takes the same fallback as a broken file.
        assertEquals(ImmutableMap.of(DEFAULT_ZONE, 42), distribute(new MockPopulationDataModel(42), null));
        try {
            // Without a mock, the same broken file must throw and not return an empty map.
            distribute(new NoMockPopulationDataModel(), xml(100, "<oops>"));
            fail("a broken file without a mock must stop the set-up");
        } catch (RuntimeException expected) {
        }
    }
}
