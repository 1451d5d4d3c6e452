/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator;

import cz.agents.agentpolis.publictransport.simmodel.environment.model.GTFSStationPositionDTO;
import cz.agents.agentpolis.publictransport.simmodel.environment.model.PublicTransportModel;
import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPath;
import cz.agents.agentpolis.siminfrastructure.planner.stationpath.BetweenStationPaths;
import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;
import cz.agents.agentpolis.simmodel.entity.vehicle.VehicleType;
import cz.agents.agentpolis.simmodel.environment.model.VehicleGroupModel;
import cz.agents.agentpolis.simmodel.environment.model.VehicleStorage;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.EGraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.NodeCoordinateInformation;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.PTStop;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.VehicleStationTimeTable;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.VehicleStationTimeTable.DepartureTime;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleDataModel;
import cz.agents.agentpolis.simmodel.environment.model.vehiclemodel.VehicleTemplate;
import cz.agents.agentpolis.simulator.importer.gtfs.db.util.ExtendedJdbcTemplate;
import cz.agents.agentpolis.simulator.importer.gtfs.db.util.Row;

import javax.sql.DataSource;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public transport from the GTFS tables (schema gtfs): stops snapped to the nearest street node (stop
 * position) and pedestrian node (pavement); one vehicle per GTFS trip, grouped by route; the BUSWAY,
 * TRAMWAY and METROWAY graphs hold an edge between the nodes of consecutive stops. Trips with a stop
 * farther than MAX_STOP_DISTANCE_M from the street graph are skipped.
 */
public class PublicTransportBuilder {
    public static final double MAX_STOP_DISTANCE_M = 300;
    private static final String[] WEEK = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday",
            "sunday"};

    public final PublicTransportModel publicTransportModel;
    public final GTFSStationPositionDTO stationPositions;
    public final BetweenStationPaths betweenStationPaths;
    public final VehicleGroupModel vehicleGroupModel = new VehicleGroupModel();
    private final Map<String, VehicleType> vehicleTypes = new LinkedHashMap<>();

    /** gtfs may be null: no public transport. The PT graphs are added to the city's graphs. */
    public PublicTransportBuilder(DataSource gtfs, CityBuilder city) throws SQLException {
        Map<EGraphType, Graph<Node, Edge>> ptGraphs = new HashMap<>();
        for (EGraphType type : new EGraphType[] {EGraphType.BUSWAY, EGraphType.TRAMWAY, EGraphType.METROWAY}) {
            ptGraphs.put(type, new Graph<>());
            city.graphByType.put(type, ptGraphs.get(type));
        }
        Map<String, Long> pavementPositions = new HashMap<>();
        Map<String, Long> stopPositions = new HashMap<>();
        Map<String, PTStop> stops = new LinkedHashMap<>();
        Map<String, VehicleStationTimeTable> timeTables = new LinkedHashMap<>();
        Set<String> skippedTripIds = new HashSet<>();
        betweenStationPaths = new BetweenStationPaths(skippedTripIds);
        if (gtfs != null) {
            ExtendedJdbcTemplate db = new ExtendedJdbcTemplate(gtfs);
            for (Row row : db.queryForRows("SELECT stop_id, stop_lat, stop_lon FROM gtfs.gtfs_stops")) {
                double lat = number(row, "stop_lat");
                double lon = number(row, "stop_lon");
                Node street = CityBuilder.nearestNode(city.highway.getAllNodes(), lat, lon);
                Node pavement = CityBuilder.nearestNode(city.pedestrian.getAllNodes(), lat, lon);
                if (street == null || pavement == null || NodeCoordinateInformation.distance(lat, lon,
                        street.getLatitude(), street.getLongitude()) > MAX_STOP_DISTANCE_M) {
                    continue;
                }
                String stopId = (String) row.getRowItem("stop_id");
                stopPositions.put(stopId, street.getId());
                pavementPositions.put(stopId, pavement.getId());
                stops.put(stopId, new PTStop(stopId, street.getId()));
            }
            Map<String, Integer> routeTypes = new HashMap<>();
            for (Row row : db.queryForRows("SELECT route_id, route_type FROM gtfs.gtfs_routes")) {
                routeTypes.put((String) row.getRowItem("route_id"), (int) number(row, "route_type"));
            }
            Map<String, boolean[]> serviceDays = new HashMap<>();
            for (Row row : db.queryForRows("SELECT * FROM gtfs.gtfs_calendar")) {
                boolean[] days = new boolean[7];
                for (int d = 0; d < 7; d++) {
                    days[d] = Boolean.TRUE.equals(row.getRowItem(WEEK[d]));
                }
                serviceDays.put((String) row.getRowItem("service_id"), days);
            }
            Map<String, Row> trips = new HashMap<>();
            for (Row row : db.queryForRows("SELECT trip_id, route_id, service_id FROM gtfs.gtfs_trips")) {
                trips.put((String) row.getRowItem("trip_id"), row);
            }
            Map<String, List<Row>> stopTimesByTrip = new LinkedHashMap<>();
            for (Row row : db.queryForRows("SELECT trip_id, departure_time, stop_id FROM gtfs.gtfs_stop_times"
                    + " ORDER BY trip_id, stop_sequence")) {
                stopTimesByTrip.computeIfAbsent((String) row.getRowItem("trip_id"), t -> new ArrayList<>()).add(row);
            }
            for (Map.Entry<String, List<Row>> entry : stopTimesByTrip.entrySet()) {
                String tripId = entry.getKey();
                Row trip = trips.get(tripId);
                if (trip == null) {
                    continue;
                }
                String routeId = (String) trip.getRowItem("route_id");
                List<String> stationIds = new ArrayList<>();
                List<Long> nodeIds = new ArrayList<>();
                List<DepartureTime> departures = new ArrayList<>();
                for (Row stopTime : entry.getValue()) {
                    String stopId = (String) stopTime.getRowItem("stop_id");
                    stationIds.add(stopId);
                    nodeIds.add(stopPositions.get(stopId));
                    departures.add(new DepartureTime(millis((String) stopTime.getRowItem("departure_time"))));
                }
                if (nodeIds.contains(null)) {
                    skippedTripIds.add(tripId);
                    continue;
                }
                int routeType = routeTypes.getOrDefault(routeId, 3);
                VehicleType vehicleType = routeType == 0 ? VehicleType.TRAM
                        : routeType == 1 ? VehicleType.METRO : VehicleType.BUS;
                EGraphType graphType = graphType(vehicleType);
                boolean[] days = serviceDays.get((String) trip.getRowItem("service_id"));
                VehicleStationTimeTable timeTable = new VehicleStationTimeTable(tripId, routeId,
                        Collections.unmodifiableList(stationIds), Collections.unmodifiableList(nodeIds),
                        departures, days != null ? days : new boolean[] {true, true, true, true, true, true, true});
                timeTables.put(tripId, timeTable);
                for (String stopId : new HashSet<>(stationIds)) {
                    stops.get(stopId).addTimeTable(timeTable);
                }
                vehicleGroupModel.addVehicleToGroup(routeId, tripId);
                vehicleTypes.put(tripId, vehicleType);
                Graph<Node, Edge> graph = ptGraphs.get(graphType);
                for (int i = 0; i + 1 < nodeIds.size(); i++) {
                    Node from = city.allNodes.get(nodeIds.get(i));
                    Node to = city.allNodes.get(nodeIds.get(i + 1));
                    if (from.getId() == to.getId() || graph.getEdges(from.getId(), to.getId()) != null) {
                        continue;
                    }
                    graph.addNode(from);
                    graph.addNode(to);
                    graph.addEdge(new Edge(from.getId(), to.getId(), NodeCoordinateInformation.distance(
                            from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())));
                    betweenStationPaths.addPath(from.getId(), to.getId(), graphType,
                            new BetweenStationPath(Collections.<Long>emptyList()));
                }
            }
        }
        publicTransportModel = new PublicTransportModel(timeTables, stops);
        stationPositions = new GTFSStationPositionDTO(pavementPositions, stopPositions);
    }

    /** Adds one vehicle per PT trip, with the first template of its vehicle type. */
    public void registerVehicles(VehicleStorage vehicleStorage, VehicleDataModel vehicleDataModel) {
        for (Map.Entry<String, VehicleType> entry : vehicleTypes.entrySet()) {
            VehicleTemplate template = vehicleDataModel.getVehicleTemplate(
                    vehicleDataModel.getDistributionForVehicleType(entry.getValue()).firstEntry().getValue());
            vehicleStorage.addEntity(new Vehicle(entry.getKey(), entry.getValue(), template.lengthInMeter,
                    template.passengerCapacity, graphType(entry.getValue())));
            vehicleDataModel.assineVehilceTemplate(entry.getKey(), template.vehicleTemplateId);
        }
    }

    private static EGraphType graphType(VehicleType vehicleType) {
        return vehicleType == VehicleType.TRAM ? EGraphType.TRAMWAY
                : vehicleType == VehicleType.METRO ? EGraphType.METROWAY : EGraphType.BUSWAY;
    }

    private static double number(Row row, String column) {
        return ((Number) row.getRowItem(column)).doubleValue();
    }

    /** GTFS time (H:MM:SS, may pass 24:00:00) to ms after midnight. */
    private static long millis(String time) {
        String[] parts = time.trim().split(":");
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000;
    }
}
