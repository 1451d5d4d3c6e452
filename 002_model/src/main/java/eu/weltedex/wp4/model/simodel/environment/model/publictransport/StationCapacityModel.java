package eu.weltedex.wp4.model.simodel.environment.model.publictransport;

import java.util.Map;

/** The capacity (passengers) of each PT station, by GTFS stop id. */
public class StationCapacityModel {

    private final Map<String, Long> capacityByStopId;

    public StationCapacityModel(Map<String, Long> capacityByStopId) {
        this.capacityByStopId = capacityByStopId;
    }

    /** A stop with no capacity given is unlimited (Long.MAX_VALUE). */
    public long getStationCapacity(String stationId) {
        Long capacity = capacityByStopId.get(stationId);
        return capacity == null ? Long.MAX_VALUE : capacity;
    }
}
