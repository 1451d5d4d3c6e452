/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel.journeyrequest;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;

/** A journey from origin to destination leaving at departure; if arrival is set, plans must arrive by then. */
public class JourneyRequest {
    private final String requestId;
    private final String userId;
    private final MapNode origin;
    private final MapNode destination;
    private final ExactTime departure;
    private final ExactTime arrival;
    private final JourneyRequirements journeyRequirements;
    private final String description;

    public JourneyRequest(String requestId, String userId, MapNode origin, MapNode destination, ExactTime departure,
            ExactTime arrival, JourneyRequirements journeyRequirements, String description) {
        this.requestId = requestId;
        this.userId = userId;
        this.origin = origin;
        this.destination = destination;
        this.departure = departure;
        this.arrival = arrival;
        this.journeyRequirements = journeyRequirements;
        this.description = description;
    }

    public MapNode getOrigin() {
        return origin;
    }

    public MapNode getDestination() {
        return destination;
    }

    public ExactTime getDeparture() {
        return departure;
    }

    public ExactTime getArrival() {
        return arrival;
    }

    public JourneyRequirements getJourneyRequirements() {
        return journeyRequirements;
    }

    @Override
    public String toString() {
        return "JourneyRequest[" + requestId + " " + userId + " " + origin + " -> " + destination + " at "
                + departure + " " + description + "]";
    }
}
