package eu.weltedex.wp4.simulator.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.weltedex.wp4.model.simmodel.agent.citizen.attribute.CitizenAttributes;
import eu.weltedex.wp4.simulator.analyser.processor.ParkingStatisticsProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The start run on the sample city, one alternative of the settings file per test. */
public class SimulationStartTest {

    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    private static final File CITY = new File("../sample-city").getAbsoluteFile();
    /**
     * The map's homes snap to these street nodes: zone 9001 (home nodes) in the north-west, 9002 (border ways)
     * in the south-east, where node 45 has the building drawn as a closed way.
     */
    private static final Set<Long> ZONE_9001 = set(5, 10, 11, 12, 20), ZONE_9002 = set(34, 44, 45, 53, 54),
            NO_ZONE = set(24, 41);
    private static final Pattern CRUISING_LINE = Pattern.compile("cruising time for agent .*: (\\d+)");
    /** What ParkingStatisticsProcessor measures: from each driving end to its journey end (ms). */
    private static final List<Long> CRUISING = Collections.synchronizedList(new ArrayList<>());
    private static int runs;
    private static Run day;

    private static final class Run {
        final Document report;
        final File out;
        final List<Long> cruising;

        Run(Document report, File out, List<Long> cruising) {
            this.report = report;
            this.out = out;
            this.cruising = cruising;
        }
    }

    private static final Logger PARKING_LOG = Logger.getLogger(ParkingStatisticsProcessor.class);

    @BeforeClass
    public static void listenToTheParkingStatistics() {
        PARKING_LOG.setLevel(Level.DEBUG);
        PARKING_LOG.addAppender(new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                Matcher matcher = CRUISING_LINE.matcher(event.getRenderedMessage());
                if (matcher.matches()) {
                    CRUISING.add(Long.parseLong(matcher.group(1)));
                }
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }
        });
    }

    @AfterClass
    public static void stopListening() {
        PARKING_LOG.removeAllAppenders();
        PARKING_LOG.setLevel(null);
    }

    /** Runs the start with the sample settings, changed by key-value pairs (a null value drops the key). */
    private static Run run(String... changes) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(CITY, "simulation.properties"))) {
            settings.load(in);
        }
        for (String key : new String[] {"map", "gtfs", "population"}) {
            settings.setProperty(key, new File(CITY, settings.getProperty(key)).getPath());
        }
        settings.setProperty("simulation.id", "test" + ++runs);
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) {
                settings.remove(changes[i]);
            } else {
                settings.setProperty(changes[i], changes[i + 1]);
            }
        }
        File folder = TMP.newFolder();
        File file = new File(folder, "simulation.properties");
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        CRUISING.clear();
        File report = new SimulationStart(file).run();
        try {
            return new Run(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report),
                    new File(folder, "output"), new ArrayList<>(CRUISING));
        } finally {
            report.delete();
        }
    }

    /** The sample city's day (all 50 citizens), its planner graph and simulator map written for later runs. */
    private static Run day() throws Exception {
        if (day == null) {
            day = run("planner.graph.cache", "SERIALIZATION");
        }
        return day;
    }

    private static File write(String name, String text) throws Exception {
        File file = new File(TMP.newFolder(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String population(int total, int in9001, int in9002) {
        return "<populationDataModel><populationInCity>" + total + "</populationInCity><populationInCityAreasArray>"
                + area(9001, in9001) + area(9002, in9002) + "</populationInCityAreasArray></populationDataModel>";
    }

    private static String area(int zone, int count) {
        return "<populationInCityAreas><areaIdDeterminedByOSMRelationId>" + zone
                + "</areaIdDeterminedByOSMRelationId><populationInArea>" + count + "</populationInArea></populationInCityAreas>";
    }

    /** Eight citizens: enough for walks, drives and rides, quicker than the sample's fifty. */
    private static String few() throws Exception {
        return write("few.xml", population(8, 4, 4)).getPath();
    }

    /** The rows of one report part, each as its fields' texts. */
    private static List<Map<String, String>> rows(Run run, String part) {
        List<Map<String, String>> rows = new ArrayList<>();
        NodeList items = run.report.getElementsByTagName(part);
        for (int i = 0; i < items.getLength(); i++) {
            Map<String, String> row = new TreeMap<>();
            for (Node field = items.item(i).getFirstChild(); field != null; field = field.getNextSibling()) {
                if (field instanceof Element) {
                    row.put(field.getNodeName(), field.getTextContent().trim());
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static double num(Map<String, String> row, String field) {
        return Double.parseDouble(row.get(field));
    }

    /** Journey legs by transport mode. */
    private static Map<String, Integer> legs(Run run) {
        Map<String, Integer> legs = new TreeMap<>();
        for (Map<String, String> row : rows(run, "transportModeReport")) {
            if (num(row, "numOfJourneyLegs") > 0) {
                legs.put(row.get("transportMode"), (int) num(row, "numOfJourneyLegs"));
            }
        }
        return legs;
    }

    private static Set<String> modesUsed(Run run) {
        return legs(run).keySet();
    }

    @SuppressWarnings("unchecked")
    private static List<CitizenAttributes> citizens(Run run) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(run.out, "population.ser")))) {
            return (List<CitizenAttributes>) in.readObject();
        }
    }

    private static Set<Long> set(long... ids) {
        Set<Long> set = new HashSet<>();
        for (long id : ids) {
            set.add(id);
        }
        return set;
    }

    /** Drivers cruise to a free place of the map's lanes and lots; unlimited parking has one at every node. */
    @Test
    public void driversSearchTheMapsParkingButParkAtOnceWhereItIsUnlimited() throws Exception {
        assertTrue(day().cruising.stream().anyMatch(time -> time > 0));
        List<Long> unlimited = run("parking", "INFINITE", "population", few()).cruising;
        assertFalse(unlimited.isEmpty());
        assertTrue(unlimited.stream().allMatch(time -> time == 0));
    }

    /** A station's occupancy is its average of passengers over its station_capacity in gtfs/stops.txt. */
    @Test
    public void stationOccupancyIsMeasuredAgainstTheStopsCapacity() throws Exception {
        Map<String, Double> capacity = new HashMap<>();
        List<String> stops = Files.readAllLines(new File(CITY, "gtfs/stops.txt").toPath());
        for (String stop : stops.subList(1, stops.size())) {
            String[] columns = stop.split(",");
            capacity.put(columns[0], Double.valueOf(columns[columns.length - 1]));
        }
        List<Map<String, String>> stations = rows(day(), "stationReport");
        assertTrue(stations.size() > 5);
        for (Map<String, String> station : stations) {
            assertEquals(num(station, "averageNumberOfPassengers") / capacity.get(station.get("stationByGTFSId")),
                    num(station, "stationOccupancyInPercentage"), 1e-9);
        }
    }

    /** A later run plans the same day on the graph data a run wrote; the kd-tree builder's graph too. */
    @Test
    public void graphDataOfEitherBuilderIsWrittenAndReadBackByALaterRun() throws Exception {
        List<Map<String, String>> journeys = rows(day(), "transportModeReport");
        assertTrue(new File(day().out, "GraphDataDTO.ser").length() > 0);
        assertEquals(journeys, rows(run("planner.graph.cache", "DESERIALIZATION", "output", day().out.getPath(),
                "map.data", null), "transportModeReport"));
        assertEquals(journeys, rows(run("planner.graph.builder", "KD_TREE"), "transportModeReport"));
        // without the file the run stops on the missing file itself
        try {
            run("planner.graph.cache", "DESERIALIZATION", "map.data", null);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
    }

    /** Either planner plans walks, drives and rides; the original one's pool is shut down at the end. */
    @Test
    public void eitherPlannerPlansEveryModeAndTheOriginalLeavesNoThreads() throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Run original = run("population", few(), "planner.original", "true");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
        Run wp4 = run("population", few(), "planner.original", "false");
        for (Run run : Arrays.asList(original, wp4)) {
            Set<String> modes = modesUsed(run);
            assertTrue(modes.toString(), modes.containsAll(Arrays.asList("WALK", "CAR")));
            assertTrue(modes.toString(), modes.contains("BUS") || modes.contains("TRAM"));
        }
    }

    /** Each zone of the population file gets its citizens, the rest the homes outside every zone. */
    @Test
    public void thePopulationIsSpreadOverTheZonesOfThePopulationFile() throws Exception {
        Map<Set<Long>, Integer> homes = new HashMap<>();
        for (CitizenAttributes citizen : citizens(run("population", write("p.xml", population(40, 3, 36)).getPath(),
                "population.configuration", "SERIALIZATION", "simulation.duration.hours", "1"))) {
            for (Set<Long> zone : Arrays.asList(ZONE_9001, ZONE_9002, NO_ZONE, set(45))) {
                if (zone.contains(citizen.householdType.positionByNodeId)) {
                    homes.merge(zone, 1, Integer::sum);
                }
            }
        }
        assertEquals(3, (int) homes.get(ZONE_9001));
        assertEquals(36, (int) homes.get(ZONE_9002));
        assertEquals(1, (int) homes.get(NO_ZONE));
        assertTrue(homes.containsKey(set(45)));
    }

    /** Without the population file the start makes population.size citizens, outside every zone. */
    @Test
    public void aMissingPopulationFileGivesPopulationSizeCitizens() throws Exception {
        List<CitizenAttributes> citizens = citizens(run("population", new File(TMP.getRoot(), "none.xml").getPath(),
                "population.size", "3", "population.configuration", "SERIALIZATION", "simulation.duration.hours", "1"));
        assertEquals(3, citizens.size());
        for (CitizenAttributes citizen : citizens) {
            assertTrue(NO_ZONE.contains(citizen.householdType.positionByNodeId));
        }
    }

    /** A feed file and a column that the GTFS schema lacks are skipped; the rest of the feed is ridden. */
    @Test
    public void feedFilesAndColumnsOutsideTheSchemaAreSkipped() throws Exception {
        File feed = TMP.newFolder();
        for (File file : new File(CITY, "gtfs").listFiles()) {
            List<String> lines = Files.readAllLines(file.toPath());
            if (file.getName().equals("stop_times.txt")) {
                lines.replaceAll(line -> line + (line.startsWith("trip_id") ? ",timepoint" : ",1"));
            }
            Files.write(new File(feed, file.getName()).toPath(), lines);
        }
        Files.write(new File(feed, "attributions.txt").toPath(),
                Arrays.asList("attribution_id,organization_name,is_operator", "a1,Sample Transit,1"));
        Set<String> modes = modesUsed(run("gtfs", feed.getPath(), "population", few()));
        assertTrue(modes.toString(), modes.contains("BUS") || modes.contains("TRAM"));
    }

    /** A later run lives the written population's day rather than one generated from its own settings. */
    @Test
    public void populationAndDayPlansAreWrittenThenReadBack() throws Exception {
        Run written = run("population", few(), "population.configuration", "SERIALIZATION", "population.car", "0",
                "population.pt", "0");
        assertTrue(new File(written.out, "dayplans.ser").length() > 0);
        Run read = run("population.configuration", "DESERIALIZATION", "output", written.out.getPath(), "map.data", null,
                "population.car", "1", "population.pt", "1");
        assertEquals(Collections.singleton("WALK"), modesUsed(written));
        assertEquals(legs(written), legs(read));
    }

    /** Citizens walk, drive and ride buses and trams; day plans scheduled on a pool give the same day. */
    @Test
    public void citizensLiveTheirDayWhetherScheduledInTurnOrConcurrently() throws Exception {
        assertTrue(modesUsed(day()).containsAll(Arrays.asList("WALK", "CAR", "BUS", "TRAM")));
        assertEquals(rows(day(), "transportModeReport"),
                rows(run("scheduling", "CONCURRENT", "map.data", null), "transportModeReport"));
    }

    /**
     * The deprecated dummy population lives its day (a shop after work may leave no way home that day); its
     * under-18s drive home from school at 14 h, not from work at 16 h.
     */
    @Test
    public void theDummyPopulationLivesItsDay() throws Exception {
        Set<String> modes = modesUsed(run("agents", "DUMMY", "population.size", "3"));
        assertTrue(modes.toString(), modes.contains("WALK"));
        Set<Long> hours = new HashSet<>();
        for (Map<String, String> flow : rows(run("agents", "DUMMY", "population.size", "3", "population.under18", "1",
                "population.car", "1", "population.pt", "0"), "trafficFlow")) {
            if (flow.get("transportMode").equals("CAR")) {
                hours.add(Long.parseLong(flow.get("measuredInTimeInterval").split("\\s+")[2]) / 3_600_000);
            }
        }
        assertTrue(hours.toString(), hours.contains(14L) && !hours.contains(16L));
    }

    /** Each mock driver walks to its car on node 20, drives it over 10 (on the road), 0, 5, 6, 7 and 8 and parks on node 9. */
    @Test
    public void theMockDriversDriveTheFixedRouteAndParkAtItsEnd() throws Exception {
        Set<String> edges = new HashSet<>();
        for (Map<String, String> flow : rows(run("agents", "DRIVERS", "population.size", "2", "simulation.duration.hours",
                "1"), "trafficFlow")) {
            edges.add(flow.get("fromPositionByIdFromCityDataModel") + "-" + flow.get("toPositionByIdFromCityDataModel"));
            assertEquals(2, num(flow, "flow"), 0);
        }
        // nothing leaves node 9: the car parked on the lot there
        assertEquals(new HashSet<>(Arrays.asList("20-10", "10-0", "0-5", "5-6", "6-7", "7-8", "8-9")), edges);
    }

    /** Every planner edge of the sample city is a simulator edge. */
    @Test
    public void theCheckFindsEveryPlannerEdgeInTheSimulatorMap() throws Exception {
        File graph = new File(day().out, "GraphDataDTO.ser");
        assertTrue(SimulationStart.check(new File(day().out, "map.ser"), graph));
    }

    /** No congestion delay: every car crosses every edge at its free 50 km/h, also on shared edges. */
    @Test
    public void carsAreNeverDelayedByCongestion() throws Exception {
        List<Map<String, String>> flows = rows(day(), "trafficFlow");
        flows.removeIf(flow -> !flow.get("transportMode").equals("CAR"));
        assertTrue(flows.stream().anyMatch(flow -> num(flow, "flow") > 2));
        for (Map<String, String> flow : flows) {
            assertEquals(50, num(flow, "spaceMeanSpeed"), 0.01);
        }
    }
}
