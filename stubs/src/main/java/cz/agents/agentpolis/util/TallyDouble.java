/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.util;

import java.util.TreeMap;
import java.util.Map;
import java.util.Set;

/** Sum and count of double values per (comparable) key, in key order; 0 for unknown keys. */
public class TallyDouble<K> {
    private final Map<K, double[]> tallies = new TreeMap<>();

    public void accumulate(K key, double value) {
        double[] t = tallies.computeIfAbsent(key, k -> new double[2]);
        t[0] += value;
        t[1]++;
    }

    public double getSum(K key) {
        double[] t = tallies.get(key);
        return t == null ? 0 : t[0];
    }

    public double getAverage(K key) {
        double[] t = tallies.get(key);
        return t == null ? 0 : t[0] / t[1];
    }

    public Set<K> keySet() {
        return tallies.keySet();
    }
}
