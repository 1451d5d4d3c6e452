/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Edge;

public class HighwayEdge extends Edge {
    private static final long serialVersionUID = 1L;

    public HighwayEdge(long fromNodeId, long toNodeId, double length) {
        super(fromNodeId, toNodeId, length);
    }
}
