/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.publictransport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A GTFS stop on its map node, with the timetables of the lines serving it. */
public class PTStop {
    private final String stationId;
    private final long nodeId;
    private final Map<String, List<VehicleStationTimeTable>> timeTablesByLine = new HashMap<>();

    public PTStop(String stationId, long nodeId) {
        this.stationId = stationId;
        this.nodeId = nodeId;
    }

    public void addTimeTable(VehicleStationTimeTable timeTable) {
        timeTablesByLine.computeIfAbsent(timeTable.getLineId(), l -> new ArrayList<>()).add(timeTable);
    }

    /** The timetables of the line's vehicles stopping here, or null when the line does not serve this stop. */
    public List<VehicleStationTimeTable> getTimeTable(String lineId) {
        return timeTablesByLine.get(lineId);
    }

    public String getStationId() {
        return stationId;
    }

    public long getNodeId() {
        return nodeId;
    }
}
