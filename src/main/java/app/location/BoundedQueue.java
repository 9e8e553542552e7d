package app.location;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the last capacity elements added; adding to a full queue drops the oldest.
 */
public class BoundedQueue<T> implements Iterable<T> {
    private final int capacity;
    private final ArrayDeque<T> elements;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
        this.elements = new ArrayDeque<>(capacity);
    }

    public synchronized void add(T element) {
        if (elements.size() == capacity) {
            elements.removeFirst();
        }
        elements.addLast(element);
    }

    /** Iterates over a snapshot, oldest first. */
    @Override
    public synchronized Iterator<T> iterator() {
        return new ArrayDeque<>(elements).iterator();
    }
}
