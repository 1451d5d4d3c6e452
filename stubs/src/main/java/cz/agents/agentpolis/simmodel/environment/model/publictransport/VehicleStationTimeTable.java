/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.publictransport;

import java.util.List;

/** The timetable of one PT vehicle (one GTFS trip): its stations in order, their map nodes and departures. */
public class VehicleStationTimeTable {
    /** A departure, in ms since midnight of the service day. */
    public static class DepartureTime {
        public final long time;

        public DepartureTime(long time) {
            this.time = time;
        }
    }

    private final String vehicleId;
    private final String lineId;
    private final List<String> stationIds;
    private final List<Long> nodeIds;
    private final List<DepartureTime> departures;
    private final boolean[] serviceDays;

    /** serviceDays: the days of the week (Monday first) the vehicle runs. */
    public VehicleStationTimeTable(String vehicleId, String lineId, List<String> stationIds, List<Long> nodeIds,
            List<DepartureTime> departures, boolean[] serviceDays) {
        this.vehicleId = vehicleId;
        this.lineId = lineId;
        this.stationIds = stationIds;
        this.nodeIds = nodeIds;
        this.departures = departures;
        this.serviceDays = serviceDays;
    }

    /** Whether the vehicle runs on simulation day dayFlag (day 0 is a Monday). */
    public boolean runsOnDay(long dayFlag) {
        return serviceDays[(int) (dayFlag % 7)];
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getLineId() {
        return lineId;
    }

    public List<String> getStationIds() {
        return stationIds;
    }

    public List<Long> getNodeIds() {
        return nodeIds;
    }

    /** Index of the station in the run, -1 when the vehicle does not stop there. */
    public int getStationSequenceNumber(String stationId) {
        return stationIds.indexOf(stationId);
    }

    public DepartureTime getDepartureTime(int sequenceNumber) {
        return departures.get(sequenceNumber);
    }
}
