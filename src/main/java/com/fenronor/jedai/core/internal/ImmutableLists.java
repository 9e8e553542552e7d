/*
 * Copies a collection into an unmodifiable list, keeping its iteration order.
 */
package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {
    public static List copyToUnmodifiableList(Collection collection) {
        ArrayList copy = new ArrayList<>(collection.size());
        for (Object t : collection) {
            // A null element throws NullPointerException, so no list containing null is ever
            // returned; an empty collection gives an empty list.
            Objects.requireNonNull(t);
            copy.add(t);
        }
        return Collections.unmodifiableList(copy);
    }
}
