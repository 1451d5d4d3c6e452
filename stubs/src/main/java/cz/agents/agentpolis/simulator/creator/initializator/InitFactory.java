/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator.initializator;

import com.google.inject.Injector;

/** Finishes the environment once all modules are installed. */
public interface InitFactory {
    void initRestEnvironment(Injector injector);
}
