/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.Map;

/** Every node of every graph, by id. */
public class AllNetworkNodes {
    private final Map<Long, Node> nodes;

    public AllNetworkNodes(Map<Long, Node> nodes) {
        this.nodes = nodes;
    }

    public Map<Long, Node> getAllNetworkNodes() {
        return nodes;
    }
}
