/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.NodeCoordinateInformation;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Attractors of one kind: random choice and nearest lookup. */
public class AttractorModel {
    private final List<Attractor> attractors;
    private final Map<Long, Node> nodes;

    public AttractorModel(List<Attractor> attractors, Map<Long, Node> nodes) {
        this.attractors = attractors;
        this.nodes = nodes;
    }

    public Collection<Attractor> getAllAttractors() {
        return Collections.unmodifiableList(attractors);
    }

    public Attractor selectRandomlyAttractor(Random random) {
        return attractors.get(random.nextInt(attractors.size()));
    }

    /** The attractor closest to the node, or null when there are none. */
    public Attractor getTheNearestAttractor(long nodeId) {
        Node node = nodes.get(nodeId);
        Attractor best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Attractor attractor : attractors) {
            double d = NodeCoordinateInformation.distance(node.getLatitude(), node.getLongitude(),
                    attractor.latitude, attractor.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = attractor;
            }
        }
        return best;
    }
}
