/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;

/** The street (HIGHWAY) graph. */
public class HighwayNetwork {
    private final Graph<HighwayNode, HighwayEdge> network;

    public HighwayNetwork(Graph<HighwayNode, HighwayEdge> network) {
        this.network = network;
    }

    public Graph<HighwayNode, HighwayEdge> getNetwork() {
        return network;
    }
}
