package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public abstract class ClientRegistry<T> {
    public final Set<PrioritizedItem<T>> items = new TreeSet<>();
    protected final Capacity capacity;

    public abstract T getListener();

    public ClientRegistry(Capacity capacity) {
        this.capacity = capacity;
    }

    /** For registries that keep their own state holder rather than a Capacity. */
    protected ClientRegistry() {
        this(null);
    }

    // Returns true when this call removed the only registered client.
    public final boolean remove(T listener) {
        boolean start = this.items.size() == 1;
        Iterator<PrioritizedItem<T>> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().item.equals(listener)) {
                iterator.remove();
            }
        }
        return start && this.items.size() == 0;
    }

    // Returns true when this call registered the first client.
    public final boolean add(Handler handler, T item, GpsProviders priority) {
        boolean start = this.items.size() == 0;
        this.items.add(new PrioritizedItem<>(handler, item, priority));
        return this.items.size() == 1 && start;
    }
}
