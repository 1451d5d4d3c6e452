/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.siminfrastructure.planner.stationpath;

import cz.agents.agentpolis.simmodel.environment.model.citymodel.transportnetwork.GraphType;
import cz.agents.agentpolis.utils.key.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Paths between consecutive stations of the PT lines, by station nodes and graph type. */
public class BetweenStationPaths {
    private final Map<Key, List<BetweenStationPath>> paths = new HashMap<>();
    private final Set<String> skippedTripIds;

    public BetweenStationPaths(Set<String> skippedTripIds) {
        this.skippedTripIds = skippedTripIds;
    }

    public void addPath(long fromStationNodeId, long toStationNodeId, GraphType graphType, BetweenStationPath path) {
        paths.computeIfAbsent(new Key(fromStationNodeId, toStationNodeId, graphType), k -> new ArrayList<>()).add(path);
    }

    /** The known paths, or null when no line runs from one station straight to the other. */
    public List<BetweenStationPath> getFromStationByNodeId(long fromStationNodeId, long toStationNodeId,
            GraphType graphType) {
        return paths.get(new Key(fromStationNodeId, toStationNodeId, graphType));
    }

    /** GTFS trips left out because a stop of theirs is not on the map. */
    public Set<String> getSkippedTripIds() {
        return skippedTripIds;
    }
}
