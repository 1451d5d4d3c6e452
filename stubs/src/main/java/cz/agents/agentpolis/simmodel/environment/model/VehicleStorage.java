/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model;

import com.google.inject.Singleton;

import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;

import java.util.LinkedHashMap;
import java.util.Map;

/** All vehicles by id. */
@Singleton
public class VehicleStorage {
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();

    public synchronized void addEntity(Vehicle vehicle) {
        vehicles.put(vehicle.getId(), vehicle);
    }

    /** The vehicle, or null for an unknown id. */
    public synchronized Vehicle getEntityById(String vehicleId) {
        return vehicles.get(vehicleId);
    }
}
