/*
 * Loads the sample GTFS feed into H2, adds two calendar_dates rows, and runs WP5GraphDataInitImpl
 * with a builder factory that first records what the tables hold, then delegates to the real
 * factory. The recorded counts show what the builder can see at the moment it is created. The
 * assertions on the returned GraphDataDTO check the init date and the prune window derived from
 * it.
 */
package eu.weltedex.wp4.initializator.simulator.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.common.collect.ImmutableSet;

import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPaths;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.spatialrefsys.SRID;

import eu.weltedex.wp4.initializator.simulator.planner.serialization.GraphDataDTO;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.joda.time.DateTime;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The set-up rules the graph build rests on: the init date, the GTFS window it prunes to, and the
 * skipped trips removed before the builder reads the tables.
 */
public class WP5GraphDataInitImplTest {

    /**
     * Reads the first column of the first row, so it fits COUNT(*) queries only.
     */
    private static int count(Connection c, String sql) throws Exception {
        try (ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void skippedTripsArePrunedAndTheWindowStartsOnTheEarliestServiceDay() throws Exception {
        JdbcDataSource gtfs = SampleGtfs.create("graphData", true);
        // an added service day before the calendar's 2014-03-03, and a removed one before that
        SampleGtfs.execute(gtfs, "INSERT INTO gtfs.gtfs_calendar_dates VALUES ('WK', DATE '2014-03-01', 1), "
                + "('WK', DATE '2014-02-01', 2)");
        // The trip count taken before the build is the baseline for the expected trips - 2.
        int trips;
        try (Connection c = gtfs.getConnection()) {
            trips = count(c, "SELECT COUNT(*) FROM gtfs.gtfs_trips");
        }
        List<Integer> seenByBuilder = new ArrayList<>();
        // The lambda receives the same connection c that the graph builder will read, so its
        // counts reflect the pruning already done.
        WP5GraphDataInitImpl.TimeDependentGraphBuilderFactory builders = (settings, osm, c, stops) -> {
            try {
                seenByBuilder.add(count(c, "SELECT COUNT(*) FROM gtfs.gtfs_trips"));
                seenByBuilder.add(count(c, "SELECT COUNT(*) FROM gtfs.gtfs_stop_times WHERE trip_id IN "
                        + "('B0_0500','B0_0515')"));
            } catch (Exception e) {
                // A failed count is turned into an unchecked AssertionError so it can fail the
                // test from inside the lambda.
                throw new AssertionError(e);
            }
            return new WP5GraphDataInitImpl.TimeDependentGraphBuilderFactoryImpl().createTimeDependentGraphBuilder(
                    settings, osm, c, stops);
        };

        // 36 * 3600_000L is 129,600,000 ms, or 36 hours. The two trip ids in BetweenStationPaths
        // are the ones the builder is expected to find removed.
        GraphDataDTO data = new WP5GraphDataInitImpl(new File("../sample-city/map.osm"), new JdbcTemplate(gtfs),
                36 * 3600_000L, builders).createGraphDataBuilder(new BetweenStationPaths(ImmutableSet.of("B0_0500",
                        "B0_0515")), new SRID(4326), Collections.emptySet());

        // The expected init date is 2014-03-01, the added service day (exception type 1). It is
        // neither the calendar's 2014-03-03 nor the removed 2014-02-01 (type 2).
        assertEquals(new DateTime(2014, 3, 1, 0, 0), data.initDateTime);
        assertEquals(Date.valueOf("2014-03-01"), data.journeyPlannerSettings.GTFS_PRUNE_BEFORE_DATE);
        // Thirty-six hours after midnight on 2014-03-01 falls on 2014-03-02, the expected
        // prune-after date.
        assertEquals(Date.valueOf("2014-03-02"), data.journeyPlannerSettings.GTFS_PRUNE_AFTER_DATE);
        // At build time, all trips except the two named ones remain, and the two have no stop
        // times left.
        assertEquals(List.of(trips - 2, 0), seenByBuilder);
        assertNotNull(data.timeDependentGraph);
        assertNotNull(data.ptGraph);
    }
}
