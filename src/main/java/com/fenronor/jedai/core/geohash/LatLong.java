/*
 * Holds one latitude and longitude pair that never changes after construction; add returns a new
 * instance shifted by the given deltas. toString builds its text by joining decoded literal pieces
 * around the two values. The static counters are shared by every instance and are rewritten on
 * accessor calls without a lock, always reduced modulo 128.
 */
package com.fenronor.jedai.core.geohash;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.core.internal.IntTables;

/**
 * Represents a coordinate in the Lat / Long format.
 */
@Keep
public class LatLong {

    // Call counters; the parity checks on them never fire.
    private static int counter = 1;
    private static int shadowCounter;
    private static int[] keyTable = {};

    /**
     * Both coordinates are final, so add cannot change this object and always allocates a new one.
     */
    private final double lat;
    private final double lon;

    public LatLong(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    // Decodes an obfuscated string from its packed int form.
    private static String decode(int[] data, int length) {
        // IntTables.index, left and right are static fields, so the lock keeps concurrent decodes
        // from overwriting each other's loop position and block halves.
        synchronized (IntTables.LOCK) {
            char[] block = new char[4];
            // Each input int yields two chars, so the buffer is twice the data length; length then
            // trims it, e.g. 4 ints give 8 slots and length 6 keeps the first 6.
            char[] out = new char[data.length << 1];
            // Only a copy of keyTable is handed to IntTables.reverse, which is called before and
            // after every block.
            int[] key = keyTable.clone();
            IntTables.index = 0;
            while (true) {
                int index = IntTables.index;
                if (index >= data.length) {
                    return new String(out, 0, length);
                }
                // Each pass reads two consecutive ints as four 16-bit chars forming one 64-bit
                // block, so data must have an even length or data[index + 1] goes out of bounds.
                int first = data[index];
                char c0 = block[0] = (char) (first >> 16);
                char c1 = block[1] = (char) first;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                IntTables.left = (c0 << 16) + c1;
                IntTables.right = (c2 << 16) + c3;
                IntTables.reverse(key);
                // Sixteen rounds: left is XORed with the round key and run through feistel, the
                // result is XORed into right, and the halves swap.
                for (int round = 0; round < 16; round++) {
                    IntTables.right = IntTables.feistel(IntTables.left ^= key[round]) ^ IntTables.right;
                    int swap = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = swap;
                }
                // This undoes the last round's swap, then XORs key[16] and key[17] into the
                // halves, so the key needs at least 18 entries.
                int swap = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = swap;
                IntTables.right = swap ^ key[16];
                IntTables.left ^= key[17];
                int left = IntTables.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = IntTables.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                IntTables.reverse(key);
                int position = IntTables.index;
                // Output position is twice the int index of the block, e.g. the block at ints 2
                // and 3 fills chars 4 to 7.
                out[position << 1] = block[0];
                out[(position << 1) + 1] = block[1];
                out[(position << 1) + 2] = block[2];
                out[(position << 1) + 3] = block[3];
                IntTables.index = position + 2;
            }
        }
    }

    @Keep
    public double getLat() {
        int current = counter;
        double value = lat;
        int next = current + 77;
        shadowCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 38 / 0;
        }
        return value;
    }

    @Keep
    public double getLon() {
        int current = shadowCounter;
        double value = lon;
        counter = (current + 47) % 128;
        return value;
    }

    @Keep
    public LatLong add(double la, double lo) {
        // The deltas are added without wrapping or clamping, so latitude 89 plus 2 gives 91.
        LatLong sum = new LatLong(lat+la, lon+lo);
        int next = shadowCounter + 25;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return sum;
    }

    @Keep
    @NonNull
    @Override
    public String toString() {
        // intern returns the canonical String for each decoded piece, so repeated calls share
        // those instances.
        String text = decode(new int[]{}, 13)
                .intern() + lat +
                decode(new int[]{}, 6).intern()
                + lon + decode(new int[]{}, 1).intern();
        int next = counter + 79;
        shadowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return text;
    }
}
