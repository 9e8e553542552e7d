/*
 * Pairs an item with the Handler it should be delivered on and a GpsProviders value that supplies
 * its ordering priority. compareTo orders by that priority in ascending order, while equals and
 * hashCode look only at handler and item, so two entries with the same handler and item are equal
 * whatever their priority.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class PrioritizedItem<T> implements Comparable {
    public Handler handler;

    private GpsProviders providers;

    public T item;

    public PrioritizedItem(Handler handler, T item, GpsProviders providers) {
        this.handler = handler;
        this.item = item;
        this.providers = providers;
    }

    @Override
    public final int compareTo(Object obj) {
        if (!(obj instanceof PrioritizedItem)) {
            // Comparing against any other type reports the two as equal in order.
            return 0;
        }
        PrioritizedItem other = (PrioritizedItem) obj;
        int difference = this.providers.getPriority() - other.providers.getPriority();
        // Equal priorities give -1 for entries that are not equal instead of 0, so a sorted set or
        // map keeps both rather than dropping one; e.g. two priority-2 entries with different
        // items compare as -1.
        return difference == 0 ? !equals(other) ? -1 : 0 : difference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PrioritizedItem.class != obj.getClass()) {
            return false;
        }
        PrioritizedItem other = (PrioritizedItem) obj;
        Handler handler = this.handler;
        if (handler != null) {
            if (!handler.equals(other.handler)) {
                return false;
            }
        } else if (other.handler != null) {
            return false;
        }
        T item = this.item;
        Object otherItem = other.item;
        if (item != null) {
            return item.equals(otherItem);
        }
        return otherItem == null;
    }

    @Override
    public final int hashCode() {
        Handler handler = this.handler;
        int hashCode = (handler != null ? handler.hashCode() : 0) * 31;
        T item = this.item;
        return hashCode + (item != null ? item.hashCode() : 0);
    }
}
