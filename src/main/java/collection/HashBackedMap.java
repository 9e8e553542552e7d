/*
 * Keeps a HashMap from each key to its BaseMap node, so lookups go straight to the node. New nodes
 * come from createNode, and remove runs the base removal before dropping the key from this index.
 */
package collection;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HashBackedMap<K, V> extends BaseMap<K, V> {
    public final HashMap<K, BaseMap.Node<K, V>> map = new HashMap<>();

    /**
     * Only an exact key match returns an entry; any other key gives null.
     */
    public Map.Entry<K, V> ceil(K k) {
        if (contains(k)) {
            return map.get(k).entry;
        }

        return null;

    }

    public boolean contains(K k) {
        return map.containsKey(k);
    }

    @Override
    public BaseMap.Node<K, V> get(K k) {
        return map.get(k);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        Node<K, V> node = get(key);

        if (node != null) {
            return node.value;
        } else {
            map.put(key, createNode(key, value));
            return null;
        }
    }

    @Override
    public V remove(@NonNull K key) {
        V ret = super.remove(key);
        map.remove(key);
        return ret;
    }
}
