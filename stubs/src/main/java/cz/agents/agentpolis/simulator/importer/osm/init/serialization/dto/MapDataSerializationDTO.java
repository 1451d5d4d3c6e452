/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm.init.serialization.dto;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.Graph;
import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;

import java.io.Serializable;
import java.util.Map;

/** The simulator's graphs by type, as written to a file. */
@SuppressWarnings("rawtypes")
public class MapDataSerializationDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Map<GraphType, Graph> graphByType;

    public MapDataSerializationDTO(Map<GraphType, Graph> graphByType) {
        this.graphByType = graphByType;
    }
}
