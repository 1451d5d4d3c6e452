/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.publictransport.simmodel.environment.model;

import cz.agents.agentpolis.simmodel.environment.model.publictransport.PTStop;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.VehicleStationTimeTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Public transport from the GTFS feed: vehicle timetables and stops by map node. */
public class PublicTransportModel {
    private final Map<String, VehicleStationTimeTable> timeTableByVehicleId;
    private final Map<String, PTStop> stopsById;
    private final Map<Long, List<PTStop>> stopsByNodeId = new HashMap<>();

    public PublicTransportModel(Map<String, VehicleStationTimeTable> timeTableByVehicleId,
            Map<String, PTStop> stopsById) {
        this.timeTableByVehicleId = timeTableByVehicleId;
        this.stopsById = stopsById;
        for (PTStop stop : stopsById.values()) {
            stopsByNodeId.computeIfAbsent(stop.getNodeId(), n -> new ArrayList<>()).add(stop);
        }
    }

    /** Null for a vehicle that is no PT vehicle. */
    public VehicleStationTimeTable getVehicleStationTimeTable(String vehicleId) {
        return timeTableByVehicleId.get(vehicleId);
    }

    public Collection<VehicleStationTimeTable> getAllVehicleStationTimeTables() {
        return timeTableByVehicleId.values();
    }

    /** Line id of a vehicle group; groups are the lines themselves. */
    public String getMappedLineId(String groupId) {
        return groupId;
    }

    public PTStop getStation(String stationId) {
        return stopsById.get(stationId);
    }

    /** The stops on the node; empty when there are none. */
    public Collection<PTStop> getStationsByNodeId(long nodeId) {
        List<PTStop> stops = stopsByNodeId.get(nodeId);
        return stops == null ? Collections.<PTStop>emptyList() : stops;
    }
}
