/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel;

/** Common type of the walk, individual and public transport modes. */
public interface ModeOfTransport {
}
