/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simmodel.environment.model.delaymodel.factory;

/** How many vehicles a road segment takes at once, given how many fit on it by length. */
public interface DelayingSegmentCapacityDeterminer {
    double determineDelaySegmentCapacity(double maxCapacity);
}
