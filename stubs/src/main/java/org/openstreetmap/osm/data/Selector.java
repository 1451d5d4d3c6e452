/* Stand-in for an OSM data library (org.openstreetmap.osm.data), written from its callers. */
package org.openstreetmap.osm.data;

import org.openstreetmap.osmosis.core.domain.v0_6.Entity;

/** Decides which map entities an import task gets. */
public interface Selector {
    boolean isAllowed(MemoryDataSet dataSet, Entity entity);
}
