/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.agent.activity.movement.callback;

import cz.agents.agentpolis.siminfrastructure.planner.trip.Trip;

public interface PassengerActivityCallback<T extends Trip> {
    void doneFullTrip();

    /** The rider got off early; the rest of the trip is handed back. */
    void donePartTrip(T partNotDoneTrip);

    void tripFail(T failedTrip);
}
