/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.creator.initializator;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

/** Adds a module to the environment; it may read what the given injector already has. */
public interface InitModuleFactory {
    AbstractModule injectModule(Injector injector);
}
