/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator;

/** Told by the host when the simulation has ended. */
public interface SimulationFinishedListener {
    void simulationFinished();
}
