package eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.query;

import com.google.inject.Inject;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.TransportNetworks;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.ParkingPositionId;
import eu.weltedex.wp4.model.simodel.environment.model.parkingmodel.ParkingSpaceModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/** Read access to the parking model for a driver looking for a place. */
public class AgentParkingQuery {

    private final ParkingSpaceModel parkingSpaceModel;

    private final TransportNetworks transportNetworks;

    @Inject
    public AgentParkingQuery(ParkingSpaceModel parkingSpaceModel, TransportNetworks transportNetworks) {
        this.parkingSpaceModel = parkingSpaceModel;
        this.transportNetworks = transportNetworks;
    }

    /** The place the vehicle is parked on, or null when it is not parked. */
    public ParkingPositionId getCurrentVehicleParkingPlace(String vehicleId) {
        return parkingSpaceModel.getVehicleParkingPlace(vehicleId);
    }

    public List<ParkingPositionId> getNearestParkingPlaces(long nodeId) {
        return parkingSpaceModel.getNearestParkingPlaces(nodeId);
    }

    /** A fresh list (the caller removes from it) of the places at the node, each once. */
    public LinkedList<ParkingPositionId> getAllPossibleParkingPlacesAroundNode(long nodeId, GraphType graphType) {
        return new LinkedList<>(new LinkedHashSet<>(parkingSpaceModel.getNearestParkingPlaces(nodeId)));
    }

    /** The nodes one edge away from the node in the graph of the given type. */
    public List<Long> getAllPossibleNextDestinationNodes(long nodeId, GraphType graphType) {
        List<Long> next = new ArrayList<>();
        Graph<Node, Edge> graph = transportNetworks.getGraphByType(graphType);
        if (graph != null) {
            for (Edge edge : graph.getOutEdges(nodeId)) {
                next.add(edge.getToNodeId());
            }
        }
        return next;
    }
}
