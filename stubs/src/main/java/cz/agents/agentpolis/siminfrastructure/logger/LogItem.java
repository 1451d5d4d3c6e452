/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.logger;

/** Marker of everything published on the log bus. */
public interface LogItem {
}
