/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm.sink;

import org.openstreetmap.osm.data.MemoryDataSet;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;

import java.util.Iterator;

public interface OsmWaySink<T> {
    T sink(Iterator<Way> ways, MemoryDataSet dataSet);
}
