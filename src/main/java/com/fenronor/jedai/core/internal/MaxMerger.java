/*
 * Merges GridPoint bounds by keeping the point with the largest x, treating x as a priority and
 * carrying that point's y along as its value. boundsExcluding skips the base item by reference,
 * while boundsIncluding scans every item and then tests base as one last candidate. Both reject
 * any item that is not a GridPoint with an IllegalStateException whose message comes from the
 * private decode routine. stateA and stateB are class-wide, so every instance reads and rewrites
 * the same values.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;

public final class MaxMerger implements BoundsStrategy {
    /**
     * Counter kept modulo 128 and shared by all instances; the merge methods rewrite it as they
     * run.
     */
    private static int stateA;
    private static int offset = 196;
    private static int stateB = 1;
    private static boolean useChars = true;
    /**
     * Lookup table read by decode: each output char is a table entry minus offset.
     */
    private static char[] table = {};
    /**
     * Together with useChars, picks which input decode reads: bytes first, then chars, else the
     * int array.
     */
    private static boolean useBytes = true;

    // Decodes an obfuscated string through the character table.
    private static String decode(String byteSource, String charSource, int[] ints, int shift) {
        // A null source stays null here; a branch that then reads it fails inside the try and is
        // rethrown below.
        try {
            char[] charData = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            byte[] byteData = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
            String result;
            // The loop counters live in the shared IntValues fields, so the whole walk holds
            // IntValues.lock to keep other decodes that use those fields from overwriting them
            // mid-loop.
            synchronized (IntValues.lock) {
                char[] table = MaxMerger.table;
                int offset = MaxMerger.offset;
                if (useBytes) {
                    char[] out = new char[IntValues.length = byteData.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        int last = IntValues.length - 1;
                        int current = IntValues.index;
                        // Output index i reads input index length-1-i, so the input is read back
                        // to front; e.g. for three bytes, out[0] comes from byte 2. This path adds
                        // shift to the index, while the char and int paths below subtract it.
                        out[position] = (char) (table[byteData[last - current] + shift] - offset);
                        IntValues.index = current + 1;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[IntValues.length = charData.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        int last = IntValues.length - 1;
                        int current = IntValues.index;
                        out[position] = (char) (table[charData[last - current] - shift] - offset);
                        IntValues.index = current + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[IntValues.length = ints.length];
                IntValues.index = 0;
                while (IntValues.index < IntValues.length) {
                    int position = IntValues.index;
                    int last = IntValues.length - 1;
                    int current = IntValues.index;
                    out[position] = (char) (table[ints[last - current] - shift] - offset);
                    IntValues.index = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable throwable) {
            // Any failure, checked exceptions included, leaves through rethrow unchanged rather
            // than wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final Distinguishable boundsExcluding(@NonNull Collection<Distinguishable> bounds, @NonNull Distinguishable base) {
        stateB = (stateA + 103) % 128;
        // maxPriority starts at 0, so only items with x above 0 can win; with no such item, or
        // when bounds holds only base, the result is GridPoint(0, 0).
        int maxPriority = 0;
        int value = 0;
        for (Distinguishable item : bounds) {
            // The type check comes before the base test, so a non-GridPoint base found inside
            // bounds also throws.
            if (!(item instanceof GridPoint)) {
                throw new IllegalStateException(decode("",
                        null, null, View.getDefaultSize(0, 0) + 127).intern());
            }
            // Exclusion is by reference, so an equal but distinct copy of base is still counted.
            if (item != base) {
                stateB = (stateA + 95) % 128;
                GridPoint gridPoint = (GridPoint) item;
                int priority = gridPoint.getX();
                // Strict greater-than keeps the first item among ties; e.g. x values 3, 5, 5 keep
                // the y of the first 5.
                if (priority > maxPriority) {
                    value = gridPoint.getY();
                    maxPriority = priority;
                }
            }
        }
        return new GridPoint(maxPriority, value);
    }

    @Override
    public final Distinguishable boundsIncluding(@NonNull Collection<Distinguishable> bounds, @NonNull Distinguishable base) {
        int counter = stateB + 81;
        stateA = counter % 128;
        int parity = counter % 2;
        // Unlike boundsExcluding, base is not skipped here, so if base also sits in bounds it is
        // simply seen twice, which cannot change the maximum.
        Iterator<Distinguishable> iterator = bounds.iterator();
        int maxPriority = 0;
        int value = 0;
        while (iterator.hasNext()) {
            stateB = (stateA + 75) % 128;
            Distinguishable item = iterator.next();
            if (!(item instanceof GridPoint)) {
                throw new IllegalStateException(decode("",
                        null, null, 127 - View.MeasureSpec.getSize(0)).intern());
            }
            GridPoint gridPoint = (GridPoint) item;
            int priority = gridPoint.getX();
            // Same strict comparison as boundsExcluding: the earliest item with the highest x wins
            // ties.
            if (priority > maxPriority) {
                int next = stateA + 107;
                stateB = next % 128;
                if (next % 2 == 0) {
                    value = gridPoint.getY();
                    int trap = 61 / 0;
                } else {
                    value = gridPoint.getY();
                }
                maxPriority = priority;
            }
        }
        // base is cast with no type check, so a base that is not a GridPoint fails here with
        // ClassCastException.
        GridPoint basePoint = (GridPoint) base;
        int basePriority = basePoint.getX();
        // base replaces the scanned winner only when its x is strictly larger, so on a tie the
        // item from bounds stays; e.g. best item (4, 9) and base (4, 2) give (4, 9).
        if (basePriority > maxPriority) {
            value = basePoint.getY();
            maxPriority = basePriority;
        }
        GridPoint merged = new GridPoint(maxPriority, value);
        stateB = (stateA + 39) % 128;
        return merged;
    }

    /**
     * Lets decode throw any Throwable without declaring it: the cast to T is erased at runtime, so
     * the original object propagates as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
