/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import java.io.Serializable;

/** One leg of a journey. */
public abstract class Trip implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public abstract void visit(TripVisitior visitor);

    /** A deep copy. */
    @Override
    public abstract Trip clone();
}
