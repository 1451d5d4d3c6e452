/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.util;

import java.util.Map;

/** "Get or initialise" on a map; the initial value is stored as well. */
public final class InitAndGetterUtil {
    public interface InitValueProvider<T> {
        T getInitValue();
    }

    private InitAndGetterUtil() {
    }

    public static <K, V> V getDataOrInitFromMap(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        if (value == null) {
            value = defaultValue;
            map.put(key, value);
        }
        return value;
    }

    public static <K, V> V getDataOrInitFromMap(Map<K, V> map, K key, InitValueProvider<V> provider) {
        V value = map.get(key);
        if (value == null) {
            value = provider.getInitValue();
            map.put(key, value);
        }
        return value;
    }
}
