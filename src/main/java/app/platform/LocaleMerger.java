/*
 * Combines two locale lists into one, keeping order and dropping duplicates and nulls.
 */
package app.platform;

import androidx.core.os.LocaleListCompat;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 *
 * Merge 2 {@link LocaleListCompat}-s.
 *
 */
public final class LocaleMerger {
    /**
     * Merges two LocaleListCompats
     */
    public static LocaleListCompat mergeLocales(LocaleListCompat one, LocaleListCompat two) {
        final Set<Locale> merged = new LinkedHashSet<>();
        final int iterLimit = one.size() + two.size();
        // Walks one and then two as a single index range; the LinkedHashSet keeps each locale at
        // its first position, so [en-US, fr] and [fr, de] give [en-US, fr, de].
        for (int i = 0; i < iterLimit; i++) {
            final Locale locale;
            if (i < one.size()) {
                locale = one.get(i);
            } else {
                locale = two.get(i - one.size());
            }
            if (locale != null) {
                merged.add(locale);
            }
        }
        return LocaleListCompat.create(merged.toArray(new Locale[merged.size()]));
    }

    public static LocaleListCompat mergeLocalesSafe(LocaleListCompat one, LocaleListCompat two) {
        // A null or empty first list yields an empty list, whatever two holds.
        if (one == null || one.isEmpty()) {
            return LocaleListCompat.getEmptyLocaleList();
        }
        return mergeLocales(one, two);
    }
}
