/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.plannerdataimporter.timedependentgraphbuilder;

import eu.weltedex.wp5.graphcommon.graph.Graph;
import eu.weltedex.wp5.graphcommon.graph.elements.Node;
import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;
import eu.weltedex.wp5.planner.planningstructure.GraphEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphNode;
import eu.weltedex.wp5.planner.planningstructure.GraphStopEdge;
import eu.weltedex.wp5.planner.planningstructure.GraphStopNode;
import eu.weltedex.wp5.planner.planningstructure.PermittedMode;
import eu.weltedex.wp5.planner.planningstructure.TimeDependentEdge;
import eu.weltedex.wp5.testcases.settings.JourneyPlannerSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.openstreetmap.osmosis.core.OsmosisRuntimeException;
import org.openstreetmap.osmosis.core.container.v0_6.EntityContainer;
import org.openstreetmap.osmosis.core.domain.v0_6.Entity;
import org.openstreetmap.osmosis.core.domain.v0_6.Tag;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;
import org.openstreetmap.osmosis.core.domain.v0_6.WayNode;
import org.openstreetmap.osmosis.core.task.v0_6.Sink;
import org.openstreetmap.osmosis.xml.common.CompressionMethod;
import org.openstreetmap.osmosis.xml.v0_6.XmlReader;

/**
 * Reads the OSM map (every node a GraphNode with its OSM id; highway ways give a GraphEdge per segment and
 * direction) and the GTFS tables of schema gtfs (a GraphStopNode per stop, a GraphStopEdge per ride between
 * consecutive stops of a trip running on a day in the prune window), and links each stop both ways to its
 * nearest walkable node, taken among the given stop-position nodes when any of them is walkable.
 */
abstract class OsmGtfsGraphBuilder implements TimeDependentGraphBuilder {
    private static final Set<String> DRIVE_AND_WALK = Set.of("primary", "primary_link", "secondary",
            "secondary_link", "tertiary", "tertiary_link", "unclassified", "residential", "service", "living_street",
            "road");
    private static final Set<String> DRIVE_ONLY = Set.of("motorway", "motorway_link", "trunk", "trunk_link");
    private static final Set<String> WALK_ONLY = Set.of("footway", "pedestrian", "path", "steps");
    private static final double STOP_TO_STOP_WALK_METRES = 200;

    private final JourneyPlannerSettings settings;
    private final File osmFile;
    private final Connection connection;
    private final Set<Long> stopPositionNodeIds;
    private Graph<GraphStopNode, GraphStopEdge> ptGraph;

    OsmGtfsGraphBuilder(JourneyPlannerSettings settings, File osmFile, Connection connection,
            Set<Long> stopPositionNodeIds) {
        this.settings = settings;
        this.osmFile = osmFile;
        this.connection = connection;
        this.stopPositionNodeIds = stopPositionNodeIds == null ? Collections.emptySet() : stopPositionNodeIds;
    }

    /** Hook for the simplifying builder; may drop nodes from the map. */
    protected List<GraphEdge> simplify(Map<Long, GraphNode> nodes, List<GraphEdge> edges) {
        return edges;
    }

    @Override
    public Graph<Node, TimeDependentEdge> buildTimedependentGraph() throws IOException, SQLException {
        Map<Long, GraphNode> nodes = new LinkedHashMap<>();
        List<GraphEdge> streets = simplify(nodes, readOsm(nodes));
        List<GraphStopNode> stops = new ArrayList<>();
        List<GraphStopEdge> rides = new ArrayList<>();
        if (connection != null) {
            readGtfs(stops, rides);
        }
        ptGraph = new Graph<>(stops, rides);
        List<Node> allNodes = new ArrayList<>(nodes.values());
        allNodes.addAll(stops);
        List<TimeDependentEdge> allEdges = new ArrayList<>(streets);
        allEdges.addAll(linkStops(stops, nodes, streets));
        allEdges.addAll(rides);
        return new Graph<>(allNodes, allEdges);
    }

    @Override
    public Graph<GraphStopNode, GraphStopEdge> getPtGraph() {
        return ptGraph;
    }

    private List<GraphEdge> readOsm(Map<Long, GraphNode> nodes) throws IOException {
        if (!osmFile.isFile()) {
            throw new FileNotFoundException(osmFile.getPath());
        }
        List<Way> ways = new ArrayList<>();
        XmlReader reader = new XmlReader(osmFile, false,
                osmFile.getName().endsWith(".gz") ? CompressionMethod.GZip : CompressionMethod.None);
        reader.setSink(new Sink() {
            @Override
            public void process(EntityContainer container) {
                Entity entity = container.getEntity();
                Map<String, String> tags = tags(entity);
                if (entity instanceof org.openstreetmap.osmosis.core.domain.v0_6.Node) {
                    org.openstreetmap.osmosis.core.domain.v0_6.Node n = (org.openstreetmap.osmosis.core.domain.v0_6.Node) entity;
                    nodes.put(n.getId(), new GraphNode(n.getId(), n.getLatitude(), n.getLongitude(),
                            "bicycle_rental".equals(tags.get("amenity")),
                            tags.containsKey("park_ride") && !"no".equals(tags.get("park_ride"))));
                } else if (entity instanceof Way && tags.containsKey("highway")) {
                    ways.add((Way) entity);
                }
            }

            @Override
            public void initialize(Map<String, Object> metaData) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void close() {
            }
        });
        try {
            reader.run();
        } catch (OsmosisRuntimeException e) {
            throw new IOException("Cannot read " + osmFile, e);
        }
        List<GraphEdge> edges = new ArrayList<>();
        for (Way way : ways) {
            Map<String, String> tags = tags(way);
            String highway = tags.get("highway");
            boolean car = DRIVE_AND_WALK.contains(highway) || DRIVE_ONLY.contains(highway);
            boolean walk = (DRIVE_AND_WALK.contains(highway) || WALK_ONLY.contains(highway)) && !"no".equals(tags.get("foot"));
            String oneway = tags.getOrDefault("oneway", highway.startsWith("motorway")
                    || "roundabout".equals(tags.get("junction")) ? "yes" : "no");
            boolean forward = !"-1".equals(oneway);
            boolean backward = !"yes".equals(oneway) && !"true".equals(oneway) && !"1".equals(oneway);
            List<WayNode> wayNodes = way.getWayNodes();
            for (int i = 1; i < wayNodes.size(); i++) {
                GraphNode a = nodes.get(wayNodes.get(i - 1).getNodeId());
                GraphNode b = nodes.get(wayNodes.get(i).getNodeId());
                if (a != null && b != null && a != b) {
                    addStreet(edges, a, b, walk, car && forward);
                    addStreet(edges, b, a, walk, car && backward);
                }
            }
        }
        return edges;
    }

    private static void addStreet(List<GraphEdge> edges, GraphNode from, GraphNode to, boolean walk, boolean car) {
        Set<PermittedMode> modes = EnumSet.noneOf(PermittedMode.class);
        if (walk) {
            modes.add(PermittedMode.PEDESTRIAN);
        }
        if (car) {
            modes.add(PermittedMode.CAR);
            modes.add(PermittedMode.BUS);
        }
        if (!modes.isEmpty()) {
            edges.add(new GraphEdge(from.getId(), to.getId(), from.distanceInMetres(to), modes));
        }
    }

    private static Map<String, String> tags(Entity entity) {
        Map<String, String> tags = new HashMap<>();
        for (Tag tag : entity.getTags()) {
            tags.put(tag.getKey(), tag.getValue());
        }
        return tags;
    }

    private void readGtfs(List<GraphStopNode> stops, List<GraphStopEdge> rides) throws SQLException {
        try (Statement st = connection.createStatement()) {
            Map<String, GraphStopNode> stopsById = new HashMap<>();
            ResultSet rs = st.executeQuery("SELECT stop_id, stop_lat, stop_lon FROM gtfs.gtfs_stops ORDER BY stop_id");
            while (rs.next()) {
                GraphStopNode stop = new GraphStopNode(-1 - stops.size(), rs.getDouble(2), rs.getDouble(3), rs.getString(1));
                stops.add(stop);
                stopsById.put(stop.getStopID(), stop);
            }
            Map<String, PTModeOfTransport> modes = new HashMap<>();
            rs = st.executeQuery("SELECT route_id, route_type FROM gtfs.gtfs_routes");
            while (rs.next()) {
                modes.put(rs.getString(1), PTModeOfTransport.ofRouteType(rs.getInt(2)));
            }
            Map<String, int[]> days = serviceDays(st);
            Map<String, String[]> trips = new HashMap<>();
            rs = st.executeQuery("SELECT trip_id, route_id, service_id FROM gtfs.gtfs_trips");
            while (rs.next()) {
                if (days.containsKey(rs.getString(3))) {
                    trips.put(rs.getString(1), new String[] { rs.getString(2), rs.getString(3) });
                }
            }
            Map<String, List<int[]>> frequencies = new HashMap<>();
            rs = st.executeQuery("SELECT trip_id, start_time, end_time, headway_secs FROM gtfs.gtfs_frequencies");
            while (rs.next()) {
                frequencies.computeIfAbsent(rs.getString(1), k -> new ArrayList<>())
                        .add(new int[] { secs(rs.getString(2)), secs(rs.getString(3)), rs.getInt(4) });
            }
            rs = st.executeQuery("SELECT trip_id, arrival_time, departure_time, stop_id FROM gtfs.gtfs_stop_times"
                    + " ORDER BY trip_id, stop_sequence");
            String tripId = null;
            List<Object[]> calls = new ArrayList<>();
            while (true) {
                boolean more = rs.next();
                if (!more || !rs.getString(1).equals(tripId)) {
                    String[] trip = trips.get(tripId);
                    if (trip != null && calls.size() > 1) {
                        PTModeOfTransport mode = modes.getOrDefault(trip[0], PTModeOfTransport.BUS);
                        List<int[]> runs = frequencies.get(tripId);
                        if (runs == null) {
                            addRides(rides, calls, tripId, trip[0], mode, 0, days.get(trip[1]));
                        } else {
                            for (int[] run : runs) {
                                for (int start = run[0]; start < run[1] && run[2] > 0; start += run[2]) {
                                    addRides(rides, calls, tripId + "@" + start, trip[0], mode,
                                            start - (Integer) calls.get(0)[2], days.get(trip[1]));
                                }
                            }
                        }
                    }
                    if (!more) {
                        break;
                    }
                    tripId = rs.getString(1);
                    calls.clear();
                }
                GraphStopNode stop = stopsById.get(rs.getString(4));
                String arrival = rs.getString(2).trim();
                String departure = rs.getString(3).trim();
                if (stop != null && !(arrival.isEmpty() && departure.isEmpty())) {
                    calls.add(new Object[] { stop, secs(arrival.isEmpty() ? departure : arrival),
                            secs(departure.isEmpty() ? arrival : departure) });
                }
            }
        }
    }

    private static void addRides(List<GraphStopEdge> rides, List<Object[]> calls, String tripId, String routeId,
            PTModeOfTransport mode, int shift, int[] days) {
        for (int i = 1; i < calls.size(); i++) {
            GraphStopNode from = (GraphStopNode) calls.get(i - 1)[0];
            GraphStopNode to = (GraphStopNode) calls.get(i)[0];
            rides.add(new GraphStopEdge(from.getId(), to.getId(), from.distanceInMetres(to), tripId, routeId, mode,
                    (Integer) calls.get(i - 1)[2] + shift, (Integer) calls.get(i)[1] + shift, days));
        }
    }

    /** Days (yyyyMMdd) each service runs on inside the prune window; services without such a day are left out. */
    private Map<String, int[]> serviceDays(Statement st) throws SQLException {
        LocalDate low = settings.GTFS_PRUNE_BEFORE_DATE == null ? LocalDate.MIN : settings.GTFS_PRUNE_BEFORE_DATE.toLocalDate();
        LocalDate high = settings.GTFS_PRUNE_AFTER_DATE == null ? LocalDate.MAX : settings.GTFS_PRUNE_AFTER_DATE.toLocalDate();
        Map<String, TreeSet<Integer>> services = new HashMap<>();
        ResultSet rs = st.executeQuery("SELECT service_id, monday, tuesday, wednesday, thursday, friday, saturday, sunday,"
                + " start_date, end_date FROM gtfs.gtfs_calendar");
        while (rs.next()) {
            TreeSet<Integer> set = services.computeIfAbsent(rs.getString(1), k -> new TreeSet<>());
            LocalDate end = rs.getDate(10).toLocalDate();
            for (LocalDate d = rs.getDate(9).toLocalDate(); !d.isAfter(end); d = d.plusDays(1)) {
                if (!d.isBefore(low) && !d.isAfter(high) && rs.getBoolean(1 + d.getDayOfWeek().getValue())) {
                    set.add(day(d));
                }
            }
        }
        rs = st.executeQuery("SELECT service_id, date, exception_type FROM gtfs.gtfs_calendar_dates");
        while (rs.next()) {
            LocalDate d = rs.getDate(2).toLocalDate();
            TreeSet<Integer> set = services.computeIfAbsent(rs.getString(1), k -> new TreeSet<>());
            if (rs.getInt(3) == 2) {
                set.remove(day(d));
            } else if (!d.isBefore(low) && !d.isAfter(high)) {
                set.add(day(d));
            }
        }
        Map<String, int[]> result = new HashMap<>();
        services.forEach((id, set) -> {
            if (!set.isEmpty()) {
                result.put(id, set.stream().mapToInt(Integer::intValue).toArray());
            }
        });
        return result;
    }

    private static int day(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    private static int secs(String hhmmss) {
        String[] p = hhmmss.trim().split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    private List<TimeDependentEdge> linkStops(List<GraphStopNode> stops, Map<Long, GraphNode> nodes, List<GraphEdge> streets) {
        Set<GraphNode> walkable = new LinkedHashSet<>();
        for (GraphEdge edge : streets) {
            if (edge.getPermittedModes().contains(PermittedMode.PEDESTRIAN)) {
                walkable.add(nodes.get(edge.getFromNodeId()));
            }
        }
        List<GraphNode> candidates = new ArrayList<>();
        for (GraphNode node : walkable) {
            if (stopPositionNodeIds.contains(node.getId())) {
                candidates.add(node);
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(walkable);
        }
        List<TimeDependentEdge> links = new ArrayList<>();
        for (GraphStopNode stop : stops) {
            GraphNode nearest = null;
            for (GraphNode node : candidates) {
                if (nearest == null || stop.distanceInMetres(node) < stop.distanceInMetres(nearest)) {
                    nearest = node;
                }
            }
            if (nearest != null) {
                link(links, stop, nearest);
                nearest.getGtfsStopIDs().add(stop.getStopID());
            }
            if (settings.CREATE_ADDITIONAL_WALKING_CONNECTIONS) {
                for (GraphStopNode other : stops) {
                    if (other.getId() < stop.getId() && stop.distanceInMetres(other) <= STOP_TO_STOP_WALK_METRES) {
                        link(links, stop, other);
                    }
                }
            }
        }
        return links;
    }

    private static void link(List<TimeDependentEdge> links, Node a, Node b) {
        links.add(new TimeDependentEdge(a.getId(), b.getId(), a.distanceInMetres(b)));
        links.add(new TimeDependentEdge(b.getId(), a.getId(), a.distanceInMetres(b)));
    }
}
