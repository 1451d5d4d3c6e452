/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.Attractor;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ResidentalAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.SchoolAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.ShopAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor.WorkAttractorModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.NodeCoordinateInformation;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway.HighwayEdge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway.HighwayNode;
import cz.agents.agentpolis.simulator.importer.osm.OsmDataGetter;
import org.openstreetmap.osm.data.MemoryDataSet;
import org.openstreetmap.osmosis.core.domain.v0_6.Entity;
import org.openstreetmap.osmosis.core.domain.v0_6.EntityType;
import org.openstreetmap.osmosis.core.domain.v0_6.Relation;
import org.openstreetmap.osmosis.core.domain.v0_6.RelationMember;
import org.openstreetmap.osmosis.core.domain.v0_6.Tag;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;
import org.openstreetmap.osmosis.core.domain.v0_6.WayNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The city from an OSM XML map: the street (HIGHWAY) and PEDESTRIAN graphs from the highway ways (the highway
 * tags read as the planner stand-in's graph builder reads them), node ids kept, edge lengths in metres;
 * attractors from tagged nodes and tagged closed ways (at the mean of their nodes), homes zoned by boundary
 * relations: a home is in a relation's zone when it is a node member or the member ways enclose it.
 */
@SuppressWarnings("rawtypes")
public class CityBuilder {
    public static final String DEFAULT_ZONE = "DEFAULT_ZONE ";
    private static final Set<String> DRIVABLE_AND_WALKABLE = new HashSet<>(Arrays.asList("primary",
            "primary_link", "secondary", "secondary_link", "tertiary", "tertiary_link", "residential",
            "living_street", "unclassified", "service", "road"));
    private static final Set<String> DRIVABLE_ONLY = new HashSet<>(Arrays.asList("motorway", "motorway_link",
            "trunk", "trunk_link"));
    private static final Set<String> WALKABLE_ONLY = new HashSet<>(Arrays.asList("footway", "pedestrian", "path",
            "steps"));
    private static final Set<String> HOME_BUILDINGS = new HashSet<>(Arrays.asList("house", "residential",
            "apartments"));
    private static final Set<String> WORK_BUILDINGS = new HashSet<>(Arrays.asList("office", "commercial",
            "industrial"));

    public final Map<GraphType, Graph> graphByType = new LinkedHashMap<>();
    public final Graph<HighwayNode, HighwayEdge> highway = new Graph<>();
    public final Graph<Node, Edge> pedestrian = new Graph<>();
    public final Map<Long, Node> allNodes = new HashMap<>();
    public final ResidentalAttractorModel residentalAttractorModel;
    public final WorkAttractorModel workAttractorModel;
    public final SchoolAttractorModel schoolAttractorModel;
    public final ShopAttractorModel shopAttractorModel;

    public CityBuilder(File osmFile) {
        MemoryDataSet map = OsmDataGetter.createOsmDataGetter(osmFile).getDataSet();
        graphByType.put(EGraphType.HIGHWAY, highway);
        graphByType.put(EGraphType.PEDESTRIAN, pedestrian);
        for (Way way : map.getWays()) {
            String kind = tag(way, "highway");
            boolean drive = DRIVABLE_AND_WALKABLE.contains(kind) || DRIVABLE_ONLY.contains(kind);
            boolean walk = DRIVABLE_AND_WALKABLE.contains(kind) || WALKABLE_ONLY.contains(kind);
            String oneway = String.valueOf(tag(way, "oneway"));
            boolean forward = !oneway.equals("-1");
            boolean backward = !(oneway.equals("yes") || oneway.equals("true") || oneway.equals("1"));
            List<WayNode> wayNodes = way.getWayNodes();
            for (int i = 0; i + 1 < wayNodes.size(); i++) {
                org.openstreetmap.osmosis.core.domain.v0_6.Node a = map.getNodeByID(wayNodes.get(i).getNodeId());
                org.openstreetmap.osmosis.core.domain.v0_6.Node b = map.getNodeByID(wayNodes.get(i + 1).getNodeId());
                if (a == null || b == null || a.getId() == b.getId()) {
                    continue;
                }
                double length = NodeCoordinateInformation.distance(a.getLatitude(), a.getLongitude(),
                        b.getLatitude(), b.getLongitude());
                if (drive) {
                    highway.addNode(new HighwayNode(a.getId(), a.getLatitude(), a.getLongitude()));
                    highway.addNode(new HighwayNode(b.getId(), b.getLatitude(), b.getLongitude()));
                    if (forward) {
                        highway.addEdge(new HighwayEdge(a.getId(), b.getId(), length));
                    }
                    if (backward) {
                        highway.addEdge(new HighwayEdge(b.getId(), a.getId(), length));
                    }
                }
                if (walk) {
                    pedestrian.addNode(new Node(a.getId(), a.getLatitude(), a.getLongitude()));
                    pedestrian.addNode(new Node(b.getId(), b.getLatitude(), b.getLongitude()));
                    pedestrian.addEdge(new Edge(a.getId(), b.getId(), length));
                    pedestrian.addEdge(new Edge(b.getId(), a.getId(), length));
                }
            }
        }
        for (Node node : highway.getAllNodes()) {
            allNodes.put(node.getId(), node);
        }
        for (Node node : pedestrian.getAllNodes()) {
            allNodes.putIfAbsent(node.getId(), node);
        }

        Map<Long, Way> wayById = new HashMap<>();
        Map<Entity, double[]> places = new LinkedHashMap<>();
        for (org.openstreetmap.osmosis.core.domain.v0_6.Node osmNode : map.getNodes()) {
            if (!osmNode.getTags().isEmpty()) {
                places.put(osmNode, new double[] {osmNode.getLatitude(), osmNode.getLongitude()});
            }
        }
        for (Way way : map.getWays()) {
            wayById.put(way.getId(), way);
            List<WayNode> ring = way.getWayNodes();
            if (!way.getTags().isEmpty() && ring.size() > 3
                    && ring.get(0).getNodeId() == ring.get(ring.size() - 1).getNodeId()) {
                double[] mean = new double[3];
                for (WayNode wayNode : ring.subList(1, ring.size())) {
                    org.openstreetmap.osmosis.core.domain.v0_6.Node node = map.getNodeByID(wayNode.getNodeId());
                    if (node != null) {
                        mean[0] += node.getLatitude();
                        mean[1] += node.getLongitude();
                        mean[2]++;
                    }
                }
                if (mean[2] > 0) {
                    places.put(way, new double[] {mean[0] / mean[2], mean[1] / mean[2]});
                }
            }
        }
        Map<Long, String> zoneByNode = new HashMap<>();
        // each zone's border segments {lat1, lon1, lat2, lon2} from its member ways
        Map<String, List<double[]>> bordersByZone = new LinkedHashMap<>();
        for (Relation relation : map.getRelations()) {
            if ("boundary".equals(tag(relation, "type"))) {
                String zone = String.valueOf(relation.getId());
                List<double[]> border = bordersByZone.computeIfAbsent(zone, z -> new ArrayList<>());
                for (RelationMember member : relation.getMembers()) {
                    if (member.getMemberType() == EntityType.Node) {
                        zoneByNode.putIfAbsent(member.getMemberId(), zone);
                    } else if (member.getMemberType() == EntityType.Way && wayById.containsKey(member.getMemberId())) {
                        List<WayNode> wayNodes = wayById.get(member.getMemberId()).getWayNodes();
                        for (int i = 0; i + 1 < wayNodes.size(); i++) {
                            org.openstreetmap.osmosis.core.domain.v0_6.Node a = map.getNodeByID(wayNodes.get(i).getNodeId());
                            org.openstreetmap.osmosis.core.domain.v0_6.Node b = map.getNodeByID(wayNodes.get(i + 1).getNodeId());
                            if (a != null && b != null) {
                                border.add(new double[] {a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude()});
                            }
                        }
                    }
                }
            }
        }
        List<Attractor> homes = new ArrayList<>();
        List<Attractor> work = new ArrayList<>();
        List<Attractor> schools = new ArrayList<>();
        List<Attractor> shops = new ArrayList<>();
        Map<String, List<Attractor>> homesByZone = new HashMap<>();
        for (Map.Entry<Entity, double[]> place : places.entrySet()) {
            Entity entity = place.getKey();
            double latitude = place.getValue()[0], longitude = place.getValue()[1];
            if (pedestrian.getAllNodes().isEmpty()) {
                continue;
            }
            String building = tag(entity, "building");
            boolean home = HOME_BUILDINGS.contains(building);
            boolean isWork = tag(entity, "office") != null || WORK_BUILDINGS.contains(building);
            boolean school = "school".equals(tag(entity, "amenity"));
            boolean shop = tag(entity, "shop") != null;
            if (!(home || isWork || school || shop)) {
                continue;
            }
            Node pavement = nearestNode(pedestrian.getAllNodes(), latitude, longitude);
            Attractor attractor = new Attractor(latitude, longitude, pavement.getId());
            if (home) {
                homes.add(attractor);
                String zone = entity instanceof Way ? null : zoneByNode.get(entity.getId());
                for (Map.Entry<String, List<double[]>> border : bordersByZone.entrySet()) {
                    if (zone == null && encloses(border.getValue(), latitude, longitude)) {
                        zone = border.getKey();
                    }
                }
                homesByZone.computeIfAbsent(zone == null ? DEFAULT_ZONE : zone, z -> new ArrayList<>()).add(attractor);
            }
            if (isWork) {
                work.add(attractor);
            }
            if (school) {
                schools.add(attractor);
            }
            if (shop) {
                shops.add(attractor);
            }
        }
        residentalAttractorModel = new ResidentalAttractorModel(homes, homesByZone, allNodes);
        workAttractorModel = new WorkAttractorModel(work, allNodes);
        schoolAttractorModel = new SchoolAttractorModel(schools, allNodes);
        shopAttractorModel = new ShopAttractorModel(shops, allNodes);
    }

    /** The node closest to the coordinates, or null when there are none. */
    public static <N extends Node> N nearestNode(Collection<N> nodes, double latitude, double longitude) {
        N best = null;
        double bestDistance = Double.MAX_VALUE;
        for (N node : nodes) {
            double d = NodeCoordinateInformation.distance(latitude, longitude, node.getLatitude(), node.getLongitude());
            if (d < bestDistance) {
                bestDistance = d;
                best = node;
            }
        }
        return best;
    }

    /** Even-odd rule: whether a ray from the point eastwards crosses the border segments an odd number of times. */
    private static boolean encloses(List<double[]> border, double latitude, double longitude) {
        boolean inside = false;
        for (double[] segment : border) {
            if ((segment[0] > latitude) != (segment[2] > latitude) && longitude < segment[1]
                    + (segment[3] - segment[1]) * (latitude - segment[0]) / (segment[2] - segment[0])) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static String tag(Entity entity, String key) {
        for (Tag tag : entity.getTags()) {
            if (tag.getKey().equals(key)) {
                return tag.getValue();
            }
        }
        return null;
    }
}
