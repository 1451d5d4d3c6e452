/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement.callback;

public interface DrivingFinishedActivityCallback {
    void finishedDriving();
}
