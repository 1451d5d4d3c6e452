/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.planner.planningstructure;

/** Who may use a street edge. */
public enum PermittedMode {
    CAR, BUS, PEDESTRIAN
}
