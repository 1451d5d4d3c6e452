/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import cz.agents.agentpolis.publictransport.simmodel.environment.model.PublicTransportModel;
import cz.agents.agentpolis.siminfrastructure.logger.PublishSubscribeLogger;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.EndDrivingLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.EndWaitingOnStationLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.MovementArrivalLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.OvercrowdedPTVehicleLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.StartDrivingLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.StartWaitingOnStationLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.VehicleOccupancyDuringMovingLogItem;
import cz.agents.agentpolis.siminfrastructure.planner.trip.PTTrip;
import cz.agents.agentpolis.simmodel.agent.activity.movement.callback.PassengerActivityCallback;
import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehicleStorage;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.PTStop;
import cz.agents.agentpolis.simmodel.environment.model.publictransport.VehicleStationTimeTable;
import cz.agents.alite.common.event.EventProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public transport: every PT vehicle runs its GTFS timetable each service day (startVehicles). A passenger
 * waits at the boarding station until a vehicle of the line departs that also stops at the alighting
 * station, rides it and gets off there. Boarding past the vehicle's capacity is logged as overcrowding.
 * Each run is driven by a driver of its own (vehicle and service day): it starts driving at the first
 * station, arrives over the vehicle's graph edge at each next station on another node, and ends at the last.
 */
@Singleton
public class RideOnPTActivity {
    private static final long DAY = 86_400_000L;
    /** A trip no vehicle of the line serves is handed back as failed after this delay. */
    private static final long RETRY_DELAY_MS = 3_600_000L;

    private static class Rider {
        final String agentId;
        final String lineId;
        final Set<String> alightingStationIds;
        final PTTrip trip;
        final PassengerActivityCallback<PTTrip> callback;

        Rider(String agentId, String lineId, Set<String> alightingStationIds, PTTrip trip,
                PassengerActivityCallback<PTTrip> callback) {
            this.agentId = agentId;
            this.lineId = lineId;
            this.alightingStationIds = alightingStationIds;
            this.trip = trip;
            this.callback = callback;
        }
    }

    private final EventProcessor eventProcessor;
    private final PublishSubscribeLogger logger;
    private final PublicTransportModel publicTransportModel;
    private final VehicleStorage vehicleStorage;
    private final AgentPositionModel agentPositionModel;
    private final VehiclePositionModel vehiclePositionModel;
    private final Map<String, List<Rider>> waitingByStation = new HashMap<>();
    private final Map<String, List<Rider>> onBoardByVehicle = new HashMap<>();
    private boolean started;

    @Inject
    public RideOnPTActivity(EventProcessor eventProcessor, PublishSubscribeLogger logger,
            PublicTransportModel publicTransportModel, VehicleStorage vehicleStorage,
            AgentPositionModel agentPositionModel, VehiclePositionModel vehiclePositionModel) {
        this.eventProcessor = eventProcessor;
        this.logger = logger;
        this.publicTransportModel = publicTransportModel;
        this.vehicleStorage = vehicleStorage;
        this.agentPositionModel = agentPositionModel;
        this.vehiclePositionModel = vehiclePositionModel;
    }

    public void usingVehicleFromGroupAsPassenger(String agentId, String lineId, PTTrip trip,
            PassengerActivityCallback<PTTrip> callback) {
        String boardingStationId = trip.showCurrentStationId();
        if (boardingStationId == null) {
            Set<String> here = stationsOfLine(trip.showCurrentTripItem().tripPositionByNodeId, lineId);
            boardingStationId = here.isEmpty() ? null : here.iterator().next();
        }
        Rider rider = new Rider(agentId, lineId, stationsOfLine(trip.showLastTripItem().tripPositionByNodeId, lineId),
                trip, callback);
        if (boardingStationId == null || !isServed(boardingStationId, rider)) {
            eventProcessor.schedule(() -> callback.tripFail(trip), RETRY_DELAY_MS);
            return;
        }
        logger.log(new StartWaitingOnStationLogItem(agentId, boardingStationId, eventProcessor.getCurrentTime()));
        waitingByStation.computeIfAbsent(boardingStationId, s -> new ArrayList<>()).add(rider);
    }

    /** Starts the timetables: each day the runs of that day's vehicles are scheduled. */
    public void startVehicles() {
        if (!started) {
            started = true;
            scheduleDay(eventProcessor.getCurrentTime() / DAY);
        }
    }

    private void scheduleDay(long day) {
        long now = eventProcessor.getCurrentTime();
        for (VehicleStationTimeTable timeTable : publicTransportModel.getAllVehicleStationTimeTables()) {
            long start = day * DAY + timeTable.getDepartureTime(0).time;
            if (timeTable.runsOnDay(day) && start >= now) {
                eventProcessor.schedule(() -> atStation(timeTable, day, 0), start - now);
            }
        }
        eventProcessor.schedule(() -> scheduleDay(day + 1), (day + 1) * DAY - now);
    }

    private void atStation(VehicleStationTimeTable timeTable, long day, int index) {
        String vehicleId = timeTable.getVehicleId();
        String stationId = timeTable.getStationIds().get(index);
        long nodeId = timeTable.getNodeIds().get(index);
        long now = eventProcessor.getCurrentTime();
        vehiclePositionModel.setNewEntityPosition(vehicleId, nodeId);
        Vehicle vehicle = vehicleStorage.getEntityById(vehicleId);
        String driverId = vehicleId + " on day " + day;
        if (index == 0) {
            logger.log(new StartDrivingLogItem(driverId, vehicleId, now));
        } else if (timeTable.getNodeIds().get(index - 1) != nodeId) {
            logger.log(new MovementArrivalLogItem(driverId, vehicle.getGraphForMoving(),
                    timeTable.getNodeIds().get(index - 1), nodeId, now));
        }

        List<Rider> onBoard = onBoardByVehicle.computeIfAbsent(vehicleId, v -> new ArrayList<>());
        List<Rider> alighting = new ArrayList<>();
        for (Rider rider : onBoard) {
            if (rider.alightingStationIds.contains(stationId)) {
                alighting.add(rider);
            }
        }
        onBoard.removeAll(alighting);

        if (index + 1 < timeTable.getStationIds().size()) {
            List<Rider> waiting = waitingByStation.getOrDefault(stationId, Collections.<Rider>emptyList());
            for (Rider rider : new ArrayList<>(waiting)) {
                if (rider.lineId.equals(timeTable.getLineId()) && stopsLater(timeTable, index, rider)) {
                    waiting.remove(rider);
                    logger.log(new EndWaitingOnStationLogItem(rider.agentId, now));
                    onBoard.add(rider);
                }
            }
            if (onBoard.size() > vehicle.getCapacity()) {
                logger.log(new OvercrowdedPTVehicleLogItem(vehicleId, stationId));
            }
            logger.log(new VehicleOccupancyDuringMovingLogItem(vehicleId, nodeId,
                    timeTable.getNodeIds().get(index + 1), onBoard.size(), now));
            long next = day * DAY + timeTable.getDepartureTime(index + 1).time;
            eventProcessor.schedule(() -> atStation(timeTable, day, index + 1), next - now);
        } else {
            logger.log(new EndDrivingLogItem(driverId, now));
        }

        for (Rider rider : alighting) {
            agentPositionModel.setNewEntityPosition(rider.agentId, rider.trip.showLastTripItem().tripPositionByNodeId);
            rider.callback.doneFullTrip();
        }
    }

    private Set<String> stationsOfLine(long nodeId, String lineId) {
        Set<String> stations = new HashSet<>();
        for (PTStop stop : publicTransportModel.getStationsByNodeId(nodeId)) {
            if (stop.getTimeTable(lineId) != null) {
                stations.add(stop.getStationId());
            }
        }
        return stations;
    }

    private boolean isServed(String boardingStationId, Rider rider) {
        PTStop stop = publicTransportModel.getStation(boardingStationId);
        List<VehicleStationTimeTable> timeTables = stop == null ? null : stop.getTimeTable(rider.lineId);
        if (timeTables != null) {
            for (VehicleStationTimeTable timeTable : timeTables) {
                if (stopsLater(timeTable, timeTable.getStationSequenceNumber(boardingStationId), rider)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean stopsLater(VehicleStationTimeTable timeTable, int index, Rider rider) {
        List<String> stations = timeTable.getStationIds();
        for (int i = index + 1; i < stations.size(); i++) {
            if (rider.alightingStationIds.contains(stations.get(i))) {
                return true;
            }
        }
        return false;
    }
}
