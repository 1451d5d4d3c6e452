/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class OvercrowdedPTVehicleLogItem implements LogItem {
    public final String vehicleId;
    public final String stationId;

    public OvercrowdedPTVehicleLogItem(String vehicleId, String stationId) {
        this.vehicleId = vehicleId;
        this.stationId = stationId;
    }
}
