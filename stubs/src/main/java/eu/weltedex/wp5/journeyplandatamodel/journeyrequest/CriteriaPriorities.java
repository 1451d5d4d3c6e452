/* Stand-in for the journey planner (eu.weltedex.wp5.*), written from its callers. */
package eu.weltedex.wp5.journeyplandatamodel.journeyrequest;

/** What a request optimises: DEP, the earliest arrival for the given departure. */
public enum CriteriaPriorities {
    DEP
}
