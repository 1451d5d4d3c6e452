/*
 * Creates a named in-memory H2 database, runs the GTFS schema script on it and, on request,
 * bulk-loads each CSV from the sample city's gtfs folder into the gtfs_ table of the same name.
 * execute runs one statement on that database. DB_CLOSE_DELAY=-1 keeps the database alive after
 * the set-up connection closes, so later connections from the returned data source still see the
 * rows.
 */
package eu.weltedex.wp4.initializator.simulator.planner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;

/** An in-memory H2 database with the GTFS schema, loaded with the sample city's feed if asked. */
final class SampleGtfs {

    private SampleGtfs() {
    }

    static JdbcDataSource create(String name, boolean loadSampleFeed) throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute(WP5GraphDataInitImpl.GTFSDBConst.getInitSqlQueryH2());
            // Without the feed, an empty array makes the loop a no-op and only the schema is left.
            File[] files = loadSampleFeed ? new File("../sample-city/gtfs").listFiles() : new File[0];
            for (File file : files) {
                List<String> columns;
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    // Only the header line is read here, to get the column names that CSVREAD will
                    // match.
                    columns = new ArrayList<>(Arrays.asList(reader.readLine().split(",")));
                }
                // station_capacity is left out of both the target and the selected columns.
                columns.remove("station_capacity");
                String list = String.join(",", columns);
                // The table name comes from the file name, so stops.txt loads into
                // gtfs.gtfs_stops.
                s.execute("INSERT INTO gtfs.gtfs_" + file.getName().replace(".txt", "") + "(" + list + ") SELECT "
                        + list + " FROM CSVREAD('" + file.getPath() + "')");
            }
        }
        return dataSource;
    }

    static void execute(JdbcDataSource dataSource, String sql) throws Exception {
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }
}
