/*
 * Fills an empty GTFS schema with calendar rows and checks which start date WP5InitDateProvider
 * returns. The first test sets a long weekday-only range and a full week against two services over
 * one range that together cover all seven days. The expected 2014-03-03 shows that the combined
 * pair wins. The second test shows that two ranges of equal length are kept apart, and the full
 * week wins.
 */
package eu.weltedex.wp4.initializator.simulator.planner;

import static org.junit.Assert.assertEquals;

import cz.agents.agentpolis.simulator.importer.gtfs.db.util.ExtendedJdbcTemplate;

import org.h2.jdbcx.JdbcDataSource;
import org.joda.time.DateTime;
import org.junit.Test;

/** The planner's start date is the start of the calendar range serving the most weekdays. */
public class WP5InitDateProviderTest {

    /**
     * A new provider is used per call, reading through an ExtendedJdbcTemplate over the given
     * database.
     */
    private static DateTime initDate(JdbcDataSource gtfs) throws Exception {
        return new WP5InitDateProvider().getValidInitDateTime(new ExtendedJdbcTemplate(gtfs));
    }

    /** days: seven 0/1 flags from monday to sunday. */
    private static void calendar(JdbcDataSource gtfs, String service, String days, String start, String end)
            throws Exception {
        // For example, "1111100" becomes five TRUE and two FALSE values. Each value ends with a
        // comma, so the start date follows directly in the VALUES list.
        StringBuilder flags = new StringBuilder();
        for (char day : days.toCharArray()) {
            flags.append(day == '1' ? "TRUE," : "FALSE,");
        }
        SampleGtfs.execute(gtfs, "INSERT INTO gtfs.gtfs_calendar(service_id,monday,tuesday,wednesday,thursday,"
                + "friday,saturday,sunday,start_date,end_date) VALUES ('" + service + "'," + flags + "DATE '" + start
                + "',DATE '" + end + "')");
    }

    @Test
    public void mostServedWeekdaysWinThenTheLongestRange() throws Exception {
        // Each test uses its own database name, because DB_CLOSE_DELAY=-1 keeps an in-memory
        // database, and its rows, alive between tests.
        JdbcDataSource gtfs = SampleGtfs.create("initDateRules", false);
        calendar(gtfs, "LONG_WEEKDAYS", "1111100", "2014-01-06", "2014-01-31");
        calendar(gtfs, "SHORT_WEEK", "1111111", "2014-02-03", "2014-02-09");
        // a weekday and a weekend service over the same range together serve the whole week
        calendar(gtfs, "WK", "1111100", "2014-03-03", "2014-03-16");
        calendar(gtfs, "WE", "0000011", "2014-03-03", "2014-03-16");
        assertEquals(new DateTime(2014, 3, 3, 0, 0), initDate(gtfs));
    }

    @Test
    public void rangesOfEqualLengthAreNotMerged() throws Exception {
        // Both ranges span seven days, but MONDAYS serves only one weekday against seven for WEEK.
        JdbcDataSource gtfs = SampleGtfs.create("initDateEqualLength", false);
        calendar(gtfs, "MONDAYS", "1000000", "2014-01-06", "2014-01-12");
        calendar(gtfs, "WEEK", "1111111", "2014-03-03", "2014-03-09");
        assertEquals(new DateTime(2014, 3, 3, 0, 0), initDate(gtfs));
    }
}
