/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Vehicles grouped by line: group id = GTFS route id. */
public class VehicleGroupModel {
    private final Map<String, List<String>> vehiclesByGroup = new HashMap<>();
    private final Map<String, String> groupByVehicle = new HashMap<>();

    public synchronized void addVehicleToGroup(String groupId, String vehicleId) {
        vehiclesByGroup.computeIfAbsent(groupId, g -> new ArrayList<>()).add(vehicleId);
        groupByVehicle.put(vehicleId, groupId);
    }

    public synchronized String getGroupIdForVehicle(String vehicleId) {
        return groupByVehicle.get(vehicleId);
    }

    /** The group's vehicles; empty for an unknown group. */
    public synchronized Collection<String> getVehiclesFromGroup(String groupId) {
        List<String> vehicles = vehiclesByGroup.get(groupId);
        return vehicles == null ? Collections.<String>emptyList() : Collections.unmodifiableList(vehicles);
    }
}
