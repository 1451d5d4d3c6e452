/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class EndDrivingLogItem implements LogItem {
    public final String driverId;
    public final long simulationTime;

    public EndDrivingLogItem(String driverId, long simulationTime) {
        this.driverId = driverId;
        this.simulationTime = simulationTime;
    }
}
