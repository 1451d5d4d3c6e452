/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.List;
import java.util.Map;

/** Work places. */
public class WorkAttractorModel extends AttractorModel {
    public WorkAttractorModel(List<Attractor> attractors, Map<Long, Node> nodes) {
        super(attractors, nodes);
    }
}
