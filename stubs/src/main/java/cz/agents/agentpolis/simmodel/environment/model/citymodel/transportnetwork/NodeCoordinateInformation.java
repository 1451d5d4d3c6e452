/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.Map;

/** Great-circle (haversine) distances between nodes, in metres. */
public class NodeCoordinateInformation {
    private static final double EARTH_RADIUS_M = 6_371_000;

    private final Map<Long, Node> nodes;

    public NodeCoordinateInformation(Map<Long, Node> nodes) {
        this.nodes = nodes;
    }

    public double getDistanceInMeters(long fromNodeId, long toNodeId) {
        Node from = nodes.get(fromNodeId);
        Node to = nodes.get(toNodeId);
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
