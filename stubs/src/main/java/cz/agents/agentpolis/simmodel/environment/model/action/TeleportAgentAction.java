/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.action;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.action.callback.TeleportCallback;

/** Moves an agent to a node at once and calls back. */
@Singleton
public class TeleportAgentAction {
    private final AgentPositionModel agentPositionModel;

    @Inject
    public TeleportAgentAction(AgentPositionModel agentPositionModel) {
        this.agentPositionModel = agentPositionModel;
    }

    public void teleportAgentToNode(String agentId, long toNodeId, double distanceInMeters, TeleportCallback callback) {
        agentPositionModel.setNewEntityPosition(agentId, toNodeId);
        callback.entityWasTeleported();
    }
}
