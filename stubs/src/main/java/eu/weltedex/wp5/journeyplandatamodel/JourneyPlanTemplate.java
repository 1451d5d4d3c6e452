/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

/** Kinds of plan a request can get: walk only, car only, walk with public transport, walk with a shared bike. */
public enum JourneyPlanTemplate {
    WALK, CAR, WALK_PT, WALK_BIKE_SHARE
}
