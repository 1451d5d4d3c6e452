/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm;

import cz.agents.agentpolis.simulator.importer.osm.sink.OsmNodeSink;
import cz.agents.agentpolis.simulator.importer.osm.sink.OsmWaySink;
import org.openstreetmap.osm.data.MemoryDataSet;
import org.openstreetmap.osm.data.Selector;
import org.openstreetmap.osmosis.core.domain.v0_6.Node;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;

import java.util.ArrayList;
import java.util.List;

/** Runs import tasks over the loaded map's ways or nodes that a selector accepts. */
public class OsmImporter {
    private final MemoryDataSet dataSet;

    public OsmImporter(OsmDataGetter osmDataGetter) {
        this.dataSet = osmDataGetter.getDataSet();
    }

    public <T> T executeTaskForWay(OsmWaySink<T> sink, Selector selector) {
        List<Way> selected = new ArrayList<>();
        for (Way way : dataSet.getWays()) {
            if (selector.isAllowed(dataSet, way)) {
                selected.add(way);
            }
        }
        return sink.sink(selected.iterator(), dataSet);
    }

    public <T> T executeTaskForNode(OsmNodeSink<T> sink, Selector selector) {
        List<Node> selected = new ArrayList<>();
        for (Node node : dataSet.getNodes()) {
            if (selector.isAllowed(dataSet, node)) {
                selected.add(node);
            }
        }
        return sink.sink(selected.iterator());
    }
}
