/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import cz.agents.agentpolis.siminfrastructure.logger.PublishSubscribeLogger;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.EndWalkingLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.MovementArrivalLogItem;
import cz.agents.agentpolis.siminfrastructure.logger.agent.activity.logitem.StartWalkingLogItem;
import cz.agents.agentpolis.siminfrastructure.planner.trip.WalkTrip;
import cz.agents.agentpolis.simmodel.agent.activity.movement.callback.WalkingActivityCallback;
import cz.agents.agentpolis.simmodel.environment.model.AgentPositionModel;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.entityvelocitymodel.EntityVelocityModel;
import cz.agents.alite.common.event.EventProcessor;

import java.util.List;

/**
 * Walks an agent edge by edge along the trip's nodes at its velocity: start item, an arrival item
 * per edge, end item, then the callback. The trip itself is left as it is.
 */
@Singleton
public class WalkActivity {
    private final EventProcessor eventProcessor;
    private final PublishSubscribeLogger logger;
    private final TransportNetworks networks;
    private final AgentPositionModel agentPositionModel;
    private final EntityVelocityModel velocityModel;

    @Inject
    public WalkActivity(EventProcessor eventProcessor, PublishSubscribeLogger logger, TransportNetworks networks,
            AgentPositionModel agentPositionModel, EntityVelocityModel velocityModel) {
        this.eventProcessor = eventProcessor;
        this.logger = logger;
        this.networks = networks;
        this.agentPositionModel = agentPositionModel;
        this.velocityModel = velocityModel;
    }

    public void walk(String agentId, WalkTrip trip, WalkingActivityCallback callback) {
        List<Long> nodes = trip.getNodeIds();
        if (!nodes.isEmpty()) {
            agentPositionModel.setNewEntityPosition(agentId, nodes.get(0));
        }
        logger.log(new StartWalkingLogItem(agentId, eventProcessor.getCurrentTime()));
        step(agentId, trip.getGraphType(), nodes, 0, callback);
    }

    private void step(String agentId, GraphType graphType, List<Long> nodes, int index,
            WalkingActivityCallback callback) {
        if (index + 1 >= nodes.size()) {
            logger.log(new EndWalkingLogItem(agentId));
            callback.finishedWalking();
            return;
        }
        long from = nodes.get(index);
        long to = nodes.get(index + 1);
        double length = EdgeTravel.edge(networks, graphType, from, to).getLength();
        eventProcessor.schedule(() -> {
            agentPositionModel.setNewEntityPosition(agentId, to);
            logger.log(new MovementArrivalLogItem(agentId, graphType, from, to, eventProcessor.getCurrentTime()));
            step(agentId, graphType, nodes, index + 1, callback);
        }, EdgeTravel.travelTimeMs(length, velocityModel.getEntityVelocityInmps(agentId)));
    }
}
