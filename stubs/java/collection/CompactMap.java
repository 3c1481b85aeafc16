// Stand-in for an array-map/pool type of a copied androidx library internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package collection;

import java.util.HashMap;

public class CompactMap<K, V> {
    private final HashMap<K, V> map = new HashMap<>();

    public int indexOfKey(Object key) {
        return map.containsKey(key) ? 0 : -1;
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V getOrDefault(Object key, V defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
}
