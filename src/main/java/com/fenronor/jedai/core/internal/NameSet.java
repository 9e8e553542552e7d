/*
 * Holds a set of names and reports whether another NameSet holds different ones, where different
 * means the two sets are unequal. The constructor copies the given set, so later changes to the
 * caller's set do not reach this object. differsFrom rejects any argument that is not a NameSet
 * with an IllegalStateException whose message comes from decode. The static counters are
 * class-wide and rewritten by differsFrom and getNames.
 */
package com.fenronor.jedai.core.internal;

import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

public final class NameSet implements Distinguishable {
    private static boolean useChars = true;
    private static int stateA;
    private static int offset = 255;
    private static int stateB = 1;
    private static char[] table = {};
    private static boolean useBytes = true;
    /**
     * Assigned only in the constructor, but getNames hands out this same set, so callers can
     * change its contents.
     */
    private Set<String> names;

    public NameSet(Set<String> set) {
        // A null set throws NullPointerException from the HashSet copy constructor.
        this.names = new HashSet<>(set);
    }

    // Decodes an obfuscated string through the character table.
    private static String decode(String byteSource, String charSource, int[] ints, int shift) {
        try {
            char[] charData = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            byte[] byteData = (byte[]) (byteSource != null ? byteSource.getBytes("ISO-8859-1") : byteSource);
            String result;
            // Holding IntValues.lock keeps the shared index and length fields from being changed
            // by another decode while this loop runs.
            synchronized (IntValues.lock) {
                char[] table = NameSet.table;
                int offset = NameSet.offset;
                if (useBytes) {
                    char[] out = new char[IntValues.length = byteData.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int position = IntValues.index;
                        int last = IntValues.length - 1;
                        int current = IntValues.index;
                        // Output is built back to front from the input: out[i] reads element
                        // length-1-i; e.g. for two bytes, out[0] comes from byte 1.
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
            // Any failure, checked exceptions included, leaves through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public final boolean differsFrom(Distinguishable other) {
        stateB = (stateA + 97) % 128;
        // A null argument also fails this instanceof test and throws.
        if (!(other instanceof NameSet)) {
            throw new IllegalStateException(decode("",
                    null, null, 127 - ExpandableListView.getPackedPositionGroup(0L)).intern());
        }
        // Set.equals compares contents, regardless of order or set class; e.g. {a, b} and {b, a}
        // are equal, so differsFrom returns false.
        boolean equals = ((NameSet) other).getNames().equals(names);
        stateA = (stateB + 45) % 128;
        return !equals;
    }

    /**
     * Returns the live internal set, not a copy, so changes made through it alter later
     * differsFrom results and merges.
     */
    public final Set<String> getNames() {
        int stateA = NameSet.stateA;
        Set<String> names = this.names;
        stateB = (stateA + 25) % 128;
        return names;
    }

    /**
     * The erased cast to T lets any Throwable leave decode without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
