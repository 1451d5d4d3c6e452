/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm;

import org.openstreetmap.osm.data.MemoryDataSet;
import org.openstreetmap.osmosis.core.container.v0_6.EntityContainer;
import org.openstreetmap.osmosis.core.domain.v0_6.Entity;
import org.openstreetmap.osmosis.core.domain.v0_6.Node;
import org.openstreetmap.osmosis.core.domain.v0_6.Relation;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;
import org.openstreetmap.osmosis.core.task.v0_6.Sink;
import org.openstreetmap.osmosis.xml.common.CompressionMethod;
import org.openstreetmap.osmosis.xml.v0_6.XmlReader;

import java.io.File;
import java.util.Map;

/** Loads an OSM XML file (.osm, .osm.gz or .osm.bz2) into memory. */
public class OsmDataGetter {
    private final MemoryDataSet dataSet;

    private OsmDataGetter(MemoryDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public static OsmDataGetter createOsmDataGetter(File osmFile) {
        MemoryDataSet dataSet = new MemoryDataSet();
        String name = osmFile.getName();
        CompressionMethod compression = name.endsWith(".gz") ? CompressionMethod.GZip
                : name.endsWith(".bz2") ? CompressionMethod.BZip2 : CompressionMethod.None;
        XmlReader reader = new XmlReader(osmFile, false, compression);
        reader.setSink(new Sink() {
            @Override
            public void initialize(Map<String, Object> metaData) {
            }

            @Override
            public void process(EntityContainer container) {
                Entity entity = container.getEntity();
                if (entity instanceof Node) {
                    dataSet.addNode((Node) entity);
                } else if (entity instanceof Way) {
                    dataSet.addWay((Way) entity);
                } else if (entity instanceof Relation) {
                    dataSet.addRelation((Relation) entity);
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void close() {
            }
        });
        reader.run();
        return new OsmDataGetter(dataSet);
    }

    public MemoryDataSet getDataSet() {
        return dataSet;
    }
}
