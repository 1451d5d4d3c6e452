/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.citymodel.spatialrefsys;

/** The spatial reference system (EPSG code) of the map coordinates. */
public class SRID {
    public final int srid;

    public SRID(int srid) {
        this.srid = srid;
    }
}
