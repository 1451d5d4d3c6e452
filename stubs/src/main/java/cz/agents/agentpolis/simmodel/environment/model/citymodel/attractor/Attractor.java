/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.attractor;

import java.io.Serializable;

/** A point of interest from the map, snapped to the nearest pedestrian-graph node. */
public class Attractor implements Serializable {
    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;
    public final long theNearestPavementNodeId;

    public Attractor(double latitude, double longitude, long theNearestPavementNodeId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.theNearestPavementNodeId = theNearestPavementNodeId;
    }
}
