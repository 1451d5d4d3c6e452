/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

/** Max velocity (m/s) of each entity; entities never set (agents on foot) walk at the default. */
@Singleton
public class EntityVelocityModel {
    /** 5 km/h. */
    public static final double DEFAULT_WALKING_VELOCITY_IN_MPS = 5 / 3.6;

    private final Map<String, Double> velocities = new HashMap<>();

    public synchronized void addEntityMaxVelocity(String entityId, double velocityInMps) {
        velocities.put(entityId, velocityInMps);
    }

    public synchronized double getEntityVelocityInmps(String entityId) {
        return velocities.getOrDefault(entityId, DEFAULT_WALKING_VELOCITY_IN_MPS);
    }
}
