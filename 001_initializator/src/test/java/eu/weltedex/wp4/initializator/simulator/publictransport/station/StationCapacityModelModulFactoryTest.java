/*
 * Feeds CSV text through StationCapacityModelModulFactory's Guice module and queries the resulting
 * StationCapacityModel. Columns are found by header name, and a quoted comma must not shift the
 * fields. Empty or unparsable capacities, and a header without station_capacity, leave stations at
 * Long.MAX_VALUE. The factory must close its input stream.
 */
package eu.weltedex.wp4.initializator.simulator.publictransport.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;

import eu.weltedex.wp4.model.simodel.environment.model.publictransport.StationCapacityModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Station capacities from a stops CSV, found by the header's column names. */
public class StationCapacityModelModulFactoryTest {

    /**
     * close only records that it was called, so the test can check the factory closed its input.
     */
    private static class Csv extends ByteArrayInputStream {
        boolean closed;

        Csv(String text) {
            super(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void close() throws IOException {
            closed = true;
        }
    }

    private static StationCapacityModel load(Csv csv) {
        StationCapacityModelModulFactory factory = new StationCapacityModelModulFactory(csv);
        return Guice.createInjector(factory.injectModule(null)).getInstance(StationCapacityModel.class);
    }

    @Test
    public void capacitiesAreReadByColumnNameAndUnparsableOnesLeftOut() {
        // The quoted "Main, North" holds a comma, yet S1 must still get 40, so the parser must
        // honour the quotes.
        Csv csv = new Csv("stop_name,station_capacity,stop_id\n\"Main, North\",40,S1\nSecond,,S2\nThird,n/a,S3\n"
                + "Fourth,25,S4\n");
        StationCapacityModel model = load(csv);
        assertEquals(40, model.getStationCapacity("S1"));
        assertEquals(25, model.getStationCapacity("S4"));
        assertEquals(Long.MAX_VALUE, model.getStationCapacity("S2"));
        assertEquals(Long.MAX_VALUE, model.getStationCapacity("S3"));
        assertTrue(csv.closed);
    }

    @Test
    public void withoutTheCapacityColumnNoStationHasACapacity() {
        // A column named capacity, and not station_capacity, is not read.
        StationCapacityModel model = load(new Csv("stop_id,stop_name,capacity\nS1,First,40\n"));
        assertEquals(Long.MAX_VALUE, model.getStationCapacity("S1"));
    }
}
