/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.entity;

public interface EntityType {
    String getDescriptionEntityType();
}
