/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.highway;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.elemets.Node;

public class HighwayNode extends Node {
    private static final long serialVersionUID = 1L;

    public HighwayNode(long id, double latitude, double longitude) {
        super(id, latitude, longitude);
    }
}
