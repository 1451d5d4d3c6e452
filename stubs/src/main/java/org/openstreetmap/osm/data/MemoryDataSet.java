/* Stand-in for an OSM data library (org.openstreetmap.osm.data), written from its callers. */
package org.openstreetmap.osm.data;

import org.openstreetmap.osmosis.core.domain.v0_6.Node;
import org.openstreetmap.osmosis.core.domain.v0_6.Relation;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A whole map in memory: nodes by id, ways and relations in file order. */
public class MemoryDataSet {
    private final Map<Long, Node> nodes = new LinkedHashMap<>();
    private final List<Way> ways = new ArrayList<>();
    private final List<Relation> relations = new ArrayList<>();

    public void addNode(Node node) {
        nodes.put(node.getId(), node);
    }

    public void addWay(Way way) {
        ways.add(way);
    }

    public void addRelation(Relation relation) {
        relations.add(relation);
    }

    public Node getNodeByID(long nodeId) {
        return nodes.get(nodeId);
    }

    public Collection<Node> getNodes() {
        return nodes.values();
    }

    public List<Way> getWays() {
        return ways;
    }

    public List<Relation> getRelations() {
        return relations;
    }
}
