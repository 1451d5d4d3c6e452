/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork;

public enum EGraphType implements GraphType {
    HIGHWAY, PEDESTRIAN, BUSWAY, TRAMWAY, METROWAY;

    @Override
    public int compareTo(GraphType other) {
        return toString().compareTo(other.toString());
    }
}
