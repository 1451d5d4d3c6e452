/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.stationpath;

import java.util.List;

/** The nodes a PT vehicle passes between two consecutive stations (without the stations). */
public class BetweenStationPath {
    public final List<Long> previousNonStationNodesByNodeId;

    public BetweenStationPath(List<Long> previousNonStationNodesByNodeId) {
        this.previousNonStationNodesByNodeId = previousNonStationNodesByNodeId;
    }
}
