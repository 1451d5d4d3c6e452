package eu.weltedex.wp4.model.simodel.environment.model.parkingmodel;

import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parking places with their capacity and occupancy, the places nearest to each node, and the
 * place each parked vehicle stands on.
 */
public class ParkingSpaceModel {

    private final Map<ParkingPositionId, ParkingPlace> parkingPlaces;

    private final Map<Long, List<ParkingPositionId>> nearestParkingPlacesFromNode;

    private final Map<String, ParkingPositionId> vehicleParkingPlaces;

    private final Map<String, Long> vehicleNumbers = new HashMap<>();

    public ParkingSpaceModel(Map<ParkingPositionId, ParkingPlace> parkingPlaces,
            Map<Long, List<ParkingPositionId>> nearestParkingPlacesFromNode,
            Map<String, ParkingPositionId> vehicleParkingPlaces) {
        this.parkingPlaces = parkingPlaces;
        this.nearestParkingPlacesFromNode = nearestParkingPlacesFromNode;
        this.vehicleParkingPlaces = vehicleParkingPlaces;
    }

    public ParkingPlace getParkingPlace(ParkingPositionId parkingPositionId) {
        return parkingPlaces.get(parkingPositionId);
    }

    /** The places nearest to the node (may hold duplicates); empty for a node without places. */
    public List<ParkingPositionId> getNearestParkingPlaces(long nodeId) {
        List<ParkingPositionId> nearest = nearestParkingPlacesFromNode.get(nodeId);
        return nearest == null ? Collections.<ParkingPositionId>emptyList() : Collections.unmodifiableList(nearest);
    }

    /** The place the vehicle is parked on, or null. */
    public ParkingPositionId getVehicleParkingPlace(String vehicleId) {
        return vehicleParkingPlaces.get(vehicleId);
    }

    /** Parks the vehicle if the place has room for its length; a place it held before is left. */
    public boolean parkVehicle(Vehicle vehicle, ParkingPositionId parkingPositionId) {
        ParkingPlace parkingPlace = parkingPlaces.get(parkingPositionId);
        if (parkingPlace == null) {
            return false;
        }
        ParkingPositionId previous = vehicleParkingPlaces.get(vehicle.getId());
        if (previous != null && !previous.equals(parkingPositionId)) {
            leaveParkingPlace(vehicle.getId(), previous);
        }
        if (!parkingPlace.park(vehicleNumber(vehicle.getId()), vehicle.getLengthInMeters())) {
            return false;
        }
        vehicleParkingPlaces.put(vehicle.getId(), parkingPositionId);
        return true;
    }

    public void leaveParkingPlace(String vehicleId, ParkingPositionId parkingPositionId) {
        ParkingPlace parkingPlace = parkingPlaces.get(parkingPositionId);
        if (parkingPlace != null) {
            parkingPlace.leave(vehicleNumber(vehicleId));
        }
        if (parkingPositionId.equals(vehicleParkingPlaces.get(vehicleId))) {
            vehicleParkingPlaces.remove(vehicleId);
        }
    }

    private long vehicleNumber(String vehicleId) {
        Long number = vehicleNumbers.get(vehicleId);
        if (number == null) {
            number = (long) vehicleNumbers.size();
            vehicleNumbers.put(vehicleId, number);
        }
        return number;
    }
}
