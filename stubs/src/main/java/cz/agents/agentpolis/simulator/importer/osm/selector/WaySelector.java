/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm.selector;

import cz.agents.agentpolis.simulator.importer.osm.tag.AtLeastOneIncludedTagSatisfiedEvaluator;
import org.openstreetmap.osm.data.MemoryDataSet;
import org.openstreetmap.osm.data.Selector;
import org.openstreetmap.osmosis.core.domain.v0_6.Entity;
import org.openstreetmap.osmosis.core.domain.v0_6.Way;

/** Selects the ways whose tags the evaluator accepts. */
public class WaySelector implements Selector {
    private final AtLeastOneIncludedTagSatisfiedEvaluator evaluator;

    public WaySelector(AtLeastOneIncludedTagSatisfiedEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public boolean isAllowed(MemoryDataSet dataSet, Entity entity) {
        return entity instanceof Way && evaluator.evaluate(entity.getTags());
    }
}
