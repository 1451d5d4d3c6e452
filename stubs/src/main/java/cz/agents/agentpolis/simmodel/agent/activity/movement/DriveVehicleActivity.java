/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.siminfrastructure.logger.PublishSubscribeLogger;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.EndDrivingLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.MovementArrivalLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.StartDrivingLogItem;
import cz.agents.agentpolis.siminfrastructure.planner.trip.VehicleTrip;
import cz.agents.agentpolis.simmodel.agent.activity.movement.callback.DrivingFinishedActivityCallback;
import cz.agents.agentpolis.simmodel.entity.vehicle.Vehicle;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.delaymodel.factory.DelayingSegmentCapacityDeterminer;
import cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel.EntityVelocityModel;
import cz.agents.agentpolis.simmodel.environment.model.key.GraphFromToNodeKey;
import cz.agents.alite.common.event.EventProcessor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a vehicle (and its driver) edge by edge along the trip's nodes at the vehicle's velocity:
 * start item, an arrival item per edge, end item, then the callback. Congestion: an edge takes at
 * once determineDelaySegmentCapacity(edge length / vehicle length) vehicles (at least one); further
 * vehicles wait at the edge's start, first come first served, until one leaves the edge.
 * Without a bound DelayingSegmentCapacityDeterminer edges take any number of vehicles.
 */
@Singleton
public class DriveVehicleActivity {
    private static class Segment {
        int vehicles;
        final Deque<Runnable> waiting = new ArrayDeque<>();
    }

    private final EventProcessor eventProcessor;
    private final PublishSubscribeLogger logger;
    private final TransportNetworks networks;
    private final AgentPositionModel agentPositionModel;
    private final VehiclePositionModel vehiclePositionModel;
    private final EntityVelocityModel velocityModel;
    private final Map<GraphFromToNodeKey, Segment> segments = new HashMap<>();
    private DelayingSegmentCapacityDeterminer capacityDeterminer;

    @Inject
    public DriveVehicleActivity(EventProcessor eventProcessor, PublishSubscribeLogger logger,
            TransportNetworks networks, AgentPositionModel agentPositionModel,
            VehiclePositionModel vehiclePositionModel, EntityVelocityModel velocityModel) {
        this.eventProcessor = eventProcessor;
        this.logger = logger;
        this.networks = networks;
        this.agentPositionModel = agentPositionModel;
        this.vehiclePositionModel = vehiclePositionModel;
        this.velocityModel = velocityModel;
    }

    @Inject(optional = true)
    public void setCapacityDeterminer(DelayingSegmentCapacityDeterminer capacityDeterminer) {
        this.capacityDeterminer = capacityDeterminer;
    }

    public void drive(String driverId, Vehicle vehicle, VehicleTrip trip, DrivingFinishedActivityCallback callback) {
        List<Long> nodes = trip.getNodeIds();
        if (!nodes.isEmpty()) {
            setPositions(driverId, vehicle, nodes.get(0));
        }
        logger.log(new StartDrivingLogItem(driverId, vehicle.getId(), eventProcessor.getCurrentTime()));
        step(driverId, vehicle, trip.getGraphType(), nodes, 0, callback);
    }

    private void step(String driverId, Vehicle vehicle, GraphType graphType, List<Long> nodes, int index,
            DrivingFinishedActivityCallback callback) {
        if (index + 1 >= nodes.size()) {
            logger.log(new EndDrivingLogItem(driverId, eventProcessor.getCurrentTime()));
            callback.finishedDriving();
            return;
        }
        long from = nodes.get(index);
        long to = nodes.get(index + 1);
        Edge edge = EdgeTravel.edge(networks, graphType, from, to);
        Segment segment = segments.computeIfAbsent(new GraphFromToNodeKey(graphType, from, to), k -> new Segment());
        long travelTime = EdgeTravel.travelTimeMs(edge.getLength(), velocityModel.getEntityVelocityInmps(vehicle.getId()));
        Runnable enter = () -> {
            segment.vehicles++;
            eventProcessor.schedule(() -> {
                segment.vehicles--;
                setPositions(driverId, vehicle, to);
                logger.log(new MovementArrivalLogItem(driverId, graphType, from, to, eventProcessor.getCurrentTime()));
                Runnable next = segment.waiting.poll();
                if (next != null) {
                    next.run();
                }
                step(driverId, vehicle, graphType, nodes, index + 1, callback);
            }, travelTime);
        };
        if (segment.vehicles < capacity(edge, vehicle)) {
            enter.run();
        } else {
            segment.waiting.add(enter);
        }
    }

    private double capacity(Edge edge, Vehicle vehicle) {
        if (capacityDeterminer == null) {
            return Double.MAX_VALUE;
        }
        double fitting = edge.getLength() / Math.max(1, vehicle.getLengthInMeters());
        return Math.max(1, Math.floor(capacityDeterminer.determineDelaySegmentCapacity(fitting)));
    }

    private void setPositions(String driverId, Vehicle vehicle, long nodeId) {
        vehiclePositionModel.setNewEntityPosition(vehicle.getId(), nodeId);
        agentPositionModel.setNewEntityPosition(driverId, nodeId);
    }
}
