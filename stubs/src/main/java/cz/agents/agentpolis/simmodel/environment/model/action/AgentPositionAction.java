/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.action;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;

/** Puts an agent on a node. */
@Singleton
public class AgentPositionAction {
    private final AgentPositionModel agentPositionModel;

    @Inject
    public AgentPositionAction(AgentPositionModel agentPositionModel) {
        this.agentPositionModel = agentPositionModel;
    }

    public void actSetPosition(String agentId, long nodeId) {
        agentPositionModel.setNewEntityPosition(agentId, nodeId);
    }
}
