/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model;

import com.google.inject.Singleton;

@Singleton
public class AgentPositionModel extends EntityPositionModel {
}
