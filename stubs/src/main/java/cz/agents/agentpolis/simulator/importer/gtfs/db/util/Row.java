/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.gtfs.db.util;

import java.util.Map;

/** One result row: column label (lower case) -> value; dates as yyyy-MM-dd strings. */
public class Row {
    private final Map<String, Object> items;

    public Row(Map<String, Object> items) {
        this.items = items;
    }

    public Object getRowItem(String column) {
        return items.get(column.toLowerCase());
    }
}
