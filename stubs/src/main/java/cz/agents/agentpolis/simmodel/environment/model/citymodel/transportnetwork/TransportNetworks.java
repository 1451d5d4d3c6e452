/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

import java.util.Map;

/** The city's graphs by type. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TransportNetworks {
    private final Map<GraphType, Graph> graphByType;

    public TransportNetworks(Map<GraphType, Graph> graphByType) {
        this.graphByType = graphByType;
    }

    public Graph<Node, Edge> getGraphByType(GraphType graphType) {
        return graphByType.get(graphType);
    }

    public Map<GraphType, Graph> getGraphByType() {
        return graphByType;
    }
}
