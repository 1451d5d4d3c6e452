/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator.initializator;

import com.google.inject.Injector;

import cz.agents.agentpolis.simmodel.agent.Agent;

import java.util.List;

/** Creates agents (and their vehicles, positions and velocities). */
public interface AgentInitFactory {
    List<Agent> initAllAgentLifeCycles(Injector injector);
}
