/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.simulator.importer.osm.tag;

import org.openstreetmap.osmosis.core.domain.v0_6.Tag;

import java.util.Collection;
import java.util.Set;

/** Accepts tags ("key-value") holding at least one included tag and no excluded one. */
public class AtLeastOneIncludedTagSatisfiedEvaluator {
    private final Set<String> includedTags;
    private final Set<String> excludedTags;

    public AtLeastOneIncludedTagSatisfiedEvaluator(Set<String> includedTags, Set<String> excludedTags) {
        this.includedTags = includedTags;
        this.excludedTags = excludedTags;
    }

    public boolean evaluate(Collection<Tag> tags) {
        boolean included = false;
        for (Tag tag : tags) {
            String keyValue = tag.getKey() + "-" + tag.getValue();
            if (excludedTags.contains(keyValue)) {
                return false;
            }
            included |= includedTags.contains(keyValue);
        }
        return included;
    }
}
