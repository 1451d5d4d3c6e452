/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.callback;

public interface TimeActivityCallback {
    void timeCallback();
}
