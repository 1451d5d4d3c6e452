/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

/** GTFS route_type 0 is TRAM, 1 and 2 are UNDERGROUND (rail), anything else BUS. */
public enum PTModeOfTransport implements ModeOfTransport {
    BUS, TRAM, UNDERGROUND;

    public static PTModeOfTransport ofRouteType(int routeType) {
        return routeType == 0 ? TRAM : routeType == 1 || routeType == 2 ? UNDERGROUND : BUS;
    }
}
