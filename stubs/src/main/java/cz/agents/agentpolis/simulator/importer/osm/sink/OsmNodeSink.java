/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm.sink;

import org.openstreetmap.osmosis.core.domain.v0_6.Node;

import java.util.Iterator;

public interface OsmNodeSink<T> {
    T sink(Iterator<Node> nodes);
}
