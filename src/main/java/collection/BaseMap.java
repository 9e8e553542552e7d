package collection;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map kept as a linked list of nodes in insertion order. An existing key keeps its first value;
 * lookups walk the list, so subclasses may index the nodes for faster get.
 */
public class BaseMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Node<K, V> start;
    public Node<K, V> end;
    public int size = 0;

    public Node<K, V> get(K k) {
        Node<K, V> node = start;
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    /** Appends a node for the key at the end of the list and returns it. */
    public Node<K, V> createNode(@NonNull K key, @NonNull V value) {
        Node<K, V> node = new Node<>(key, value);
        size++;
        if (end == null) {
            start = node;
        } else {
            end.next = node;
            node.previous = end;
        }
        end = node;
        return node;
    }

    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        Node<K, V> node = get(key);
        if (node != null) {
            return node.value;
        }
        createNode(key, value);
        return null;
    }

    public V remove(@NonNull K key) {
        Node<K, V> node = get(key);
        if (node == null) {
            return null;
        }
        size--;
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            end = node.previous;
        }
        // next is kept, so an iterator about to reach this node can step on past it
        node.previous = null;
        return node.value;
    }

    public int size() {
        return size;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            Node<K, V> next = start;

            @Override
            public boolean hasNext() {
                // A removed node has no previous and isn't the start: skip it and any removed after it.
                while (next != null && next.previous == null && next != start) next = next.next;
                return next != null;
            }

            @Override
            public Map.Entry<K, V> next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Node<K, V> node = next;
                next = node.next;
                return node.entry;
            }
        };
    }

    /** One key/value pair of the list; entry is the pair as a read-only Map.Entry. */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public final Map.Entry<K, V> entry = this;
        public Node<K, V> next;
        public Node<K, V> previous;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("A node's value can't be changed");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
