/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.trip;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/** The legs of a journey, consumed from the front. */
public class Trips implements Iterable<Trip>, Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private final LinkedList<Trip> trips = new LinkedList<>();

    public void addTrip(Trip trip) {
        trips.addLast(trip);
    }

    /** Puts a trip in front of the remaining ones. */
    public void addBeforeCurrentTrips(Trip trip) {
        trips.addFirst(trip);
    }

    public boolean hasTrip() {
        return !trips.isEmpty();
    }

    public Trip getAndRemoveFirstTrip() {
        return trips.removeFirst();
    }

    @Override
    public Iterator<Trip> iterator() {
        return trips.iterator();
    }

    /** A deep copy. */
    @Override
    public Trips clone() {
        Trips copy = new Trips();
        for (Trip trip : trips) {
            copy.addTrip(trip.clone());
        }
        return copy;
    }

    @Override
    public String toString() {
        return "Trips" + trips;
    }
}
