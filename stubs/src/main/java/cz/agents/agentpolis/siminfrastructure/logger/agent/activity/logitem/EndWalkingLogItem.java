/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class EndWalkingLogItem implements LogItem {
    public final String walkerId;

    public EndWalkingLogItem(String walkerId) {
        this.walkerId = walkerId;
    }
}
