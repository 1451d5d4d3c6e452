/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.siminfrastructure.planner.trip.VehicleTrip;
import cz.agents.agentpolis.simmodel.agent.activity.movement.callback.PassengerActivityCallback;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.VehiclePositionModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel.EntityVelocityModel;
import cz.agents.alite.common.event.EventProcessor;

import java.util.List;

/**
 * Carries a passenger in another's vehicle edge by edge along the trip at the vehicle's velocity,
 * moving passenger and vehicle, then reports the whole trip done.
 */
@Singleton
public class RideInVehicleActivity {
    private final EventProcessor eventProcessor;
    private final TransportNetworks networks;
    private final AgentPositionModel agentPositionModel;
    private final VehiclePositionModel vehiclePositionModel;
    private final EntityVelocityModel velocityModel;

    @Inject
    public RideInVehicleActivity(EventProcessor eventProcessor, TransportNetworks networks,
            AgentPositionModel agentPositionModel, VehiclePositionModel vehiclePositionModel,
            EntityVelocityModel velocityModel) {
        this.eventProcessor = eventProcessor;
        this.networks = networks;
        this.agentPositionModel = agentPositionModel;
        this.vehiclePositionModel = vehiclePositionModel;
        this.velocityModel = velocityModel;
    }

    public void usingVehicleAsPassenger(String agentId, String vehicleId, VehicleTrip trip,
            PassengerActivityCallback<VehicleTrip> callback) {
        step(agentId, vehicleId, trip.getGraphType(), trip.getNodeIds(), 0, callback);
    }

    private void step(String agentId, String vehicleId, GraphType graphType, List<Long> nodes, int index,
            PassengerActivityCallback<VehicleTrip> callback) {
        if (index + 1 >= nodes.size()) {
            callback.doneFullTrip();
            return;
        }
        long to = nodes.get(index + 1);
        double length = EdgeTravel.edge(networks, graphType, nodes.get(index), to).getLength();
        eventProcessor.schedule(() -> {
            agentPositionModel.setNewEntityPosition(agentId, to);
            vehiclePositionModel.setNewEntityPosition(vehicleId, to);
            step(agentId, vehicleId, graphType, nodes, index + 1, callback);
        }, EdgeTravel.travelTimeMs(length, velocityModel.getEntityVelocityInmps(vehicleId)));
    }
}
