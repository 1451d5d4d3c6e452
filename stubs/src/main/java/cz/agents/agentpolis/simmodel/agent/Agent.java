/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent;

import cz.agents.agentpolis.siminfrastructure.description.DescriptionImpl;
import cz.agents.agentpolis.simmodel.entity.EntityType;

/** An agent; the host calls born() once when the simulation starts. */
public abstract class Agent {
    private final String id;

    public Agent(String id, EntityType type) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract void born();

    public abstract DescriptionImpl getDescription();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "]";
    }
}
