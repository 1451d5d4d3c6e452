/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

import java.io.Serializable;

/** Kind of a transport network graph. */
public interface GraphType extends Serializable {
    int compareTo(GraphType other);
}
