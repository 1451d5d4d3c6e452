/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.siminfrastructure.logger.LogItem;

public class MovementArrivalLogItem implements LogItem {
    public final String agentId;
    public final GraphType graphType;
    public final long arrivedFromPositionByNodeId;
    public final long arrivedToPositionByNodeId;
    public final long arrivedSimulationTime;

    public MovementArrivalLogItem(String agentId, GraphType graphType, long arrivedFromPositionByNodeId, long arrivedToPositionByNodeId, long arrivedSimulationTime) {
        this.agentId = agentId;
        this.graphType = graphType;
        this.arrivedFromPositionByNodeId = arrivedFromPositionByNodeId;
        this.arrivedToPositionByNodeId = arrivedToPositionByNodeId;
        this.arrivedSimulationTime = arrivedSimulationTime;
    }
}
