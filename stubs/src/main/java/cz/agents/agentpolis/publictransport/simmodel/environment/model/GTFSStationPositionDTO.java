/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.publictransport.simmodel.environment.model;

import java.util.Map;

/** GTFS stop id -> nearest pedestrian node (pavement) and nearest street node (stop position). */
public class GTFSStationPositionDTO {
    public final Map<String, Long> resultGtfsAndPavementPositions;
    public final Map<String, Long> resultGtfsAndStopPositions;

    public GTFSStationPositionDTO(Map<String, Long> resultGtfsAndPavementPositions,
            Map<String, Long> resultGtfsAndStopPositions) {
        this.resultGtfsAndPavementPositions = resultGtfsAndPavementPositions;
        this.resultGtfsAndStopPositions = resultGtfsAndStopPositions;
    }
}
