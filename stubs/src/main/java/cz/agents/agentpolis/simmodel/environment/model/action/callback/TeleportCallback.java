/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.action.callback;

public interface TeleportCallback {
    void entityWasTeleported();
}
