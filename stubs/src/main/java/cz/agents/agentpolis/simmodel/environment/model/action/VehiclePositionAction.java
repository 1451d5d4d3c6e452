/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.action;

import com.google.inject.Singleton;

/** The action that puts a vehicle on a node; its callers only hold it. */
@Singleton
public class VehiclePositionAction {
}
