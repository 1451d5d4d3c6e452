/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.description;

/** Opaque description the host may ask an agent for. */
public class DescriptionImpl {
}
