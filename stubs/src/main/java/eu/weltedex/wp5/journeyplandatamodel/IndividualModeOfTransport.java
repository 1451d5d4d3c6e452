/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

public enum IndividualModeOfTransport implements ModeOfTransport {
    CAR
}
