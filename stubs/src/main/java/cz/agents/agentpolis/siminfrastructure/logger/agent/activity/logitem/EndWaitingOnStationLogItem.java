/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class EndWaitingOnStationLogItem implements LogItem {
    public final String agentId;
    public final long simulationTime;

    public EndWaitingOnStationLogItem(String agentId, long simulationTime) {
        this.agentId = agentId;
        this.simulationTime = simulationTime;
    }
}
