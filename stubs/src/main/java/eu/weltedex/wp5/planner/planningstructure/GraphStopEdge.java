/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.planner.planningstructure;

import eu.weltedex.wp5.journeyplandatamodel.PTModeOfTransport;

import java.util.Arrays;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * One timetabled ride of a trip from a stop to its next stop. Times are GTFS seconds after midnight of the
 * service day (may exceed 24 h); serviceDays are the days (yyyyMMdd, sorted) the trip runs on.
 */
public class GraphStopEdge extends TimeDependentEdge {
    private static final long serialVersionUID = 1L;

    private final String tripId;
    private final String routeId;
    private final PTModeOfTransport mode;
    private final int departureSecs;
    private final int arrivalSecs;
    private final int[] serviceDays;

    public GraphStopEdge(long fromNodeId, long toNodeId, double lengthInMetres, String tripId, String routeId,
            PTModeOfTransport mode, int departureSecs, int arrivalSecs, int[] serviceDays) {
        super(fromNodeId, toNodeId, lengthInMetres);
        this.tripId = tripId;
        this.routeId = routeId;
        this.mode = mode;
        this.departureSecs = departureSecs;
        this.arrivalSecs = arrivalSecs;
        this.serviceDays = serviceDays;
    }

    public String getTripId() {
        return tripId;
    }

    public String getRouteId() {
        return routeId;
    }

    public PTModeOfTransport getMode() {
        return mode;
    }

    public int getRideSecs() {
        return arrivalSecs - departureSecs;
    }

    /** The first departure at or after the given instant (service days read in zone), or -1 if none. */
    public long nextDepartureMillis(long notBeforeMillis, DateTimeZone zone) {
        LocalDate day = new LocalDate(notBeforeMillis, zone);
        for (int shift = -2; shift <= 1; shift++) {
            LocalDate d = day.plusDays(shift);
            if (Arrays.binarySearch(serviceDays, d.getYear() * 10000 + d.getMonthOfYear() * 100 + d.getDayOfMonth()) >= 0) {
                long departure = d.toDateTimeAtStartOfDay(zone).getMillis() + departureSecs * 1000L;
                if (departure >= notBeforeMillis) {
                    return departure;
                }
            }
        }
        return -1;
    }

    public long arrivalMillis(long departureMillis) {
        return departureMillis + getRideSecs() * 1000L;
    }

    @Override
    public String toString() {
        return super.toString() + " trip " + tripId + " " + departureSecs + "-" + arrivalSecs + " s";
    }
}
