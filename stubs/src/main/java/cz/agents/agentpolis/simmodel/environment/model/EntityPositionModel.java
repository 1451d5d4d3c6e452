/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model;

import java.util.HashMap;
import java.util.Map;

/** Node on which each entity stands. */
public abstract class EntityPositionModel {
    private final Map<String, Long> positions = new HashMap<>();

    public synchronized void setNewEntityPosition(String entityId, long nodeId) {
        positions.put(entityId, nodeId);
    }

    /** @throws IllegalArgumentException for an entity with no position */
    public synchronized long getEntityPositionByNodeId(String entityId) {
        Long nodeId = positions.get(entityId);
        if (nodeId == null) {
            throw new IllegalArgumentException("No position known for entity " + entityId);
        }
        return nodeId;
    }
}
