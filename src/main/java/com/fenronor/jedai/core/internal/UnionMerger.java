/*
 * Merges NameSet bounds into one new NameSet holding the union of their names. boundsExcluding
 * leaves out the base item by reference, while boundsIncluding adds base's names after all the
 * others.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UnionMerger implements BoundsStrategy {
    @Override
    public final Distinguishable boundsExcluding(@NonNull Collection<Distinguishable> bounds, @NonNull Distinguishable base) {
        Set<String> names = new HashSet<>();
        Iterator<Distinguishable> iterator = bounds.iterator();
        while (iterator.hasNext()) {
            Distinguishable item = iterator.next();
            // Reference comparison: a distinct NameSet equal to base is still merged in.
            if (item != base) {
                // Cast without a check, so any item that is not a NameSet throws
                // ClassCastException.
                names.addAll(((NameSet) item).getNames());
            }
        }
        // Empty bounds, or bounds holding only base, give an empty NameSet.
        return new NameSet(names);
    }

    @Override
    public final Distinguishable boundsIncluding(@NonNull Collection<Distinguishable> bounds, @NonNull Distinguishable base) {
        Set<String> names = new HashSet<>();
        Iterator<Distinguishable> iterator = bounds.iterator();
        while (iterator.hasNext()) {
            names.addAll(((NameSet) iterator.next()).getNames());
        }
        // Duplicates across items and base collapse in the HashSet; e.g. {a, b} plus base {b, c}
        // gives {a, b, c}.
        names.addAll(((NameSet) base).getNames());
        return new NameSet(names);
    }
}
