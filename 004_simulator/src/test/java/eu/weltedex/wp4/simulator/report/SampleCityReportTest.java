/*
 * Runs the sample city end to end through SimulationStart and checks the report it writes as XML,
 * as JSON and into MongoDB. Each run writes a settings file into a temporary folder, overrides the
 * report format, and asserts that the report file exists and that the EventBus logger recorded no
 * failures. PARTS drives the XML and JSON checks: every part needs rows, and some row must hold a
 * value above 0. The MongoDB tests start an in-process server with fixed credentials, and cleanUp
 * shuts it down and deletes the report files written into the working directory.
 */
package eu.weltedex.wp4.simulator.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.eventbus.EventBus;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;

import eu.weltedex.wp4.simulator.analyser.processor.init.MongoDatabaseTarget;
import eu.weltedex.wp4.simulator.report.builder.ReportBuilder;
import eu.weltedex.wp4.simulator.start.SimulationStart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import stubs.mongodb.MongoCrServer;

/** The start runs the sample city and writes the report as XML, as JSON and into MongoDB. */
public class SampleCityReportTest {

    /** Per part: XML wrapper, JSON key, a field that some row of a fed part holds above 0 (lineId: not empty). */
    private static final String[][] PARTS = {
            {"trafficFlowArray", "trafficFlowArray", "flow"},
            {"energyConsumptionArray", "energyConsumptionArray", "consumedFuelInLiter"},
            {"energyConsumptionByTransportModeArray", "energyConsumptionByTransportModeArray", "consumedFuelInLiter"},
            {"emissionsArray", "emissionsArray", "producedCO2InGram"},
            {"vehicleOnBoardReportArray", "vehicleOnBoardReportArray", "averageNumberOfPassenger"},
            {"stationReportArray", "stationReportArray", "averageNumberOfPassengers"},
            {"citizenReportArray", "citizenReport", "percentageOfCitizenUsingThisTransportType"},
            {"transportModeReportArray", "transportModeReport", "numOfJourneyLegs"},
            {"averageTravelTimeArray", "averageTravelTimeArray", "travelTimeInMilliseconds"},
            {"totalTravelTimeArray", "totalTravelTimeArray", "travelTimeInMilliseconds"},
            {"averageTravelDistanceArray", "averageTravelDistanceArray", "travelDistanceInKm"},
            {"totalTravelDistanceArray", "totalTravelDistanceArray", "travelDistanceInKm"},
            {"averagePublicTransitDelayArray", "averagePublicTransitDelay", "lineId"},
            {"specialJourneyReport", "specialJourneyReport", "walkingDistanceToStationAverage"}};

    /**
     * Both the server and the run's mongo.login and mongo.password settings use these credentials,
     * so only the last test's changed password fails authentication.
     */
    private static final String USER = "reporter";
    private static final String PASSWORD = "s3cret";

    /**
     * Holds each test's settings file and output folder, and deletes them after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The report files land in the working directory rather than in tmp, so they are collected
     * here and deleted in cleanUp.
     */
    private final List<File> reports = new ArrayList<>();
    /**
     * Stays null in the tests that use no MongoDB, and cleanUp checks for that.
     */
    private MongoServer server;
    /** The log bus reports a subscriber's exception here; the analyser must take every log item of a run. */
    private final Logger busLog = Logger.getLogger(EventBus.class.getName());
    private final List<LogRecord> busFailures = new ArrayList<>();
    /**
     * Keeps every record in memory; nothing is buffered or opened, so flush and close have nothing
     * to do.
     */
    private final Handler busFailureHandler = new Handler() {
        public void publish(LogRecord record) {
            busFailures.add(record);
        }

        public void flush() { }

        public void close() { }
    };

    @Before
    public void watchBus() {
        // The handler is added before each test so the failure count belongs to that test's run
        // alone.
        busLog.addHandler(busFailureHandler);
    }

    @After
    public void cleanUp() {
        // The logger is shared across the JVM, so the handler is removed or it would keep
        // collecting for this finished instance.
        busLog.removeHandler(busFailureHandler);
        // File.delete only returns false for a file that was never written, so all three names can
        // be listed safely.
        reports.forEach(File::delete);
        if (server != null) {
            server.shutdownNow();
        }
    }

    /** The sample settings with absolute paths to the sample files, the cache folder in tmp, and overrides. */
    private File settings(String id, String... overrides) throws Exception {
        // Resolved against the working directory, so the tests expect to run from a folder next to
        // sample-city.
        File sample = new File("../sample-city").getAbsoluteFile();
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(sample, "simulation.properties"))) {
            p.load(in);
        }
        // Each of these keys must be present in the sample settings; its value is made absolute
        // against the sample folder so the run no longer depends on the working directory.
        for (String key : new String[] {"map", "gtfs", "population"}) {
            p.setProperty(key, new File(sample, p.getProperty(key)).getPath());
        }
        // A fresh folder per call keeps the output of different runs apart.
        p.setProperty("output", tmp.newFolder().getPath());
        p.remove("map.data");
        p.setProperty("simulation.id", id);
        // Overrides come as key and value pairs; for example "report.format", "XML" sets one key,
        // and an odd count fails on the last key.
        for (int i = 0; i < overrides.length; i += 2) {
            p.setProperty(overrides[i], overrides[i + 1]);
        }
        File file = tmp.newFile(id + ".properties");
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        }
        return file;
    }

    /**
     * All three possible report names are registered before the run, so cleanup removes whichever
     * one was written, even when an assertion below fails.
     */
    private File run(String id, String... overrides) throws Exception {
        reports.add(new File("simulationreportexample_" + id + ".xml"));
        reports.add(new File("simulationreportexample_" + id + ".json"));
        reports.add(new File("simulationreportexample_" + id + ".mongodb.json"));
        File report = new SimulationStart(settings(id, overrides)).run();
        assertTrue(report.getPath(), report.isFile());
        // Any record on the bus logger means a subscriber threw on some log item during the run.
        assertEquals("log items the analyser failed on", 0, busFailures.size());
        return report;
    }

    @Test
    public void sampleCityRunWritesEveryXmlPartFromItsLog() throws Exception {
        File report = run("t004xml", "report.format", "XML");
        assertEquals("simulationreportexample_t004xml.xml", report.getName());
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report);
        for (String[] part : PARTS) {
            // Selects every child element of the part's wrapper, that is, one node per row.
            String rows = "/simulationReport/" + part[0] + "/*";
            // lineId is text, so a non-empty string counts as fed; every other field must be a
            // number above 0. For trafficFlowArray this gives the predicate flow > 0.
            String fed = part[2].equals("lineId") ? "string-length(lineId) > 0" : part[2] + " > 0";
            assertTrue(part[0], number(doc, "count(" + rows + ")") > 0);
            assertTrue(part[0] + " " + part[2], number(doc, "count(" + rows + "[" + fed + "])") > 0);
        }
        // 86400000 ms is 24 hours, which must match exactly because the delta is 0.
        assertEquals(86400000, number(doc, "/simulationReport/simulationDurationInMilliseconds"), 0);
        // buses and trams drive their runs too
        for (String part : new String[] {"trafficFlow", "energyConsumptionByTransportMode"}) {
            // The // path finds these rows anywhere in the document, whatever the wrapper is
            // called.
            assertTrue(part, number(doc, "count(//" + part + "[transportMode='BUS' or transportMode='TRAM'])") > 0);
        }
    }

    private static double number(Document doc, String xpath) throws Exception {
        // With NUMBER, XPath yields a Double; a path that matches nothing yields NaN, and NaN > 0
        // is false, so the asserts fail.
        return (Double) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NUMBER);
    }

    @Test
    public void jsonReportHoldsEveryPart() throws Exception {
        File report = run("t004json", "report.format", "JSON");
        assertEquals("simulationreportexample_t004json.json", report.getName());
        JsonNode root = new ObjectMapper().readTree(report);
        for (String[] part : PARTS) {
            JsonNode rows = root.get(part[1]);
            assertTrue(part[1], rows.isArray() && rows.size() > 0);
            boolean fed = false;
            for (JsonNode row : rows) {
                JsonNode value = row.get(part[2]);
                // The flag is OR-ed over all rows, so a single fed row is enough for the part to
                // pass.
                fed |= value.isTextual() ? !value.asText().isEmpty() : value.asDouble() > 0;
            }
            assertTrue(part[1] + " " + part[2], fed);
        }
    }

    @Test
    public void mongoReportLandsInTheCollectionAndTheRecordFile() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's bound
        // address.
        server = MongoCrServer.start(0, USER, PASSWORD);
        int port = server.getLocalAddress().getPort();
        File report = run("t004mongo", "report.format", "MONGO", "mongo.host", "localhost",
                "mongo.port", String.valueOf(port), "mongo.db", "sim", "mongo.login", USER, "mongo.password", PASSWORD);
        assertEquals("simulationreportexample_t004mongo.mongodb.json", report.getName());

        MongoClient client = new MongoClient("localhost", port);
        // The collection carries the report's base name, simulationreportexample_ followed by the
        // run id.
        DBCollection collection = client.getDB("sim").getCollection("simulationreportexample_t004mongo");
        Set<String> fields = new HashSet<>();
        // Keys are merged over all documents, so a field passes when any one stored document holds
        // it.
        for (DBObject document : collection.find()) {
            fields.addAll(document.keySet());
        }
        // The count is taken before the client is closed.
        long stored = collection.count();
        client.close();
        for (String field : new String[] {"flow", "producedCO2InGram", "consumedElectricityInkWHour",
                "fromStationByGTFSId", "stationByGTFSId", "percentageOfCitizenUsingThisTransportType",
                "numOfJourneyLegs", "travelTimeInMilliseconds", "travelDistanceInKm", "lineId",
                "parkAndRideJourneyCount"}) {
            assertTrue(field, fields.contains(field));
        }
        // The record file holds one document per inserted one, written back to back.
        int recorded = 0;
        // readValues reads JSON values that follow one another in the file, and the loop only
        // counts them.
        for (Iterator<JsonNode> it = new ObjectMapper().reader(JsonNode.class).readValues(report); it.hasNext(); it.next()) {
            recorded++;
        }
        assertEquals(stored, recorded);
    }

    @Test
    public void wrongMongoPasswordGivesTheAuthenticationError() throws Exception {
        server = MongoCrServer.start(0, USER, PASSWORD);
        // The target is filled in directly, so the builder is exercised without running a
        // simulation.
        MongoDatabaseTarget target = new MongoDatabaseTarget();
        target.hostname = "localhost";
        target.port = server.getLocalAddress().getPort();
        target.dbName = "sim";
        target.login = USER;
        target.password = "wrong";
        reports.add(new File("simulationreportexample_t004auth.mongodb.json"));
        // The builder gets no processors, so the only thing under test is the MongoDB login.
        ReportBuilder builder = new ReportBuilder("t004auth", 1000, new ArrayList<>(), ReportBuilder.OutputFormat.MONGO,
                target);
        // An authentication failure surfaces as an Error rather than an Exception, and the message
        // is checked by its prefix.
        Error error = assertThrows(Error.class, builder::builtSimulationReport);
        assertTrue(error.getMessage(), error.getMessage().startsWith("Error authenticating to Mongo DB"));
    }
}
