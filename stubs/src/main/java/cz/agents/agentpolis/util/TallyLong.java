/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.util;

import java.util.TreeMap;
import java.util.Map;
import java.util.Set;

/** Sum and count of long values per (comparable) key, in key order; 0 for unknown keys. */
public class TallyLong<K> {
    private final Map<K, long[]> tallies = new TreeMap<>();

    public void accumulate(K key, long value) {
        long[] t = tallies.computeIfAbsent(key, k -> new long[2]);
        t[0] += value;
        t[1]++;
    }

    public long getSum(K key) {
        long[] t = tallies.get(key);
        return t == null ? 0 : t[0];
    }

    public long getAverage(K key) {
        long[] t = tallies.get(key);
        return t == null ? 0 : t[0] / t[1];
    }

    public Set<K> keySet() {
        return tallies.keySet();
    }
}
