/*
 * Holds an eight-entry STRINGS table that the static initializer fills once, at class load. Each
 * entry joins one shared prefix to its own suffix through TextJoiner.join. Both prefix and
 * suffixes are produced at run time by two decoding routines, decodeA and decodeB. These routines
 * read keys from static fields that initKeys sets, so the keys must be set before any decode call.
 * Each routine locks its helper's lock for the whole decode, because progress is kept in that
 * helper's static fields rather than in locals.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class StringConstants extends EntityBase {
    public static final String[] STRINGS;
    private static long LONG_KEY;
    private static int counterA = 1;
    private static char[] CHAR_KEY;
    private static int counterB;
    private static char XOR_KEY;

    static {
        // This call must come first: decodeA reads LONG_KEY, and decodeB reads CHAR_KEY and
        // XOR_KEY, and all three are unset until initKeys runs.
        initKeys();
        String[] strings = new String[8];
        // initialValue is the shared prefix joined in front of every entry of the STRINGS table
        // below.
        String initialValue = decodeB("", 18 - ExpandableListView.getPackedPositionGroup(0L),
                (byte) (56 - Color.argb(0, 0, 0, 0))).intern();
        decodeA("", Color.alpha(0)).intern();
        decodeA("", KeyEvent.getDeadChar(0, 0)).intern();
        decodeB("", 9 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (byte) (KeyEvent.normalizeMetaState(0) + 118)).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        decodeA("", (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) - 1).intern();
        decodeA("", KeyEvent.keyCodeFromString("")).intern();
        decodeA("", Color.alpha(0)).intern();
        decodeA("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern();
        decodeB("", 6 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (byte) (18 - TextUtils.indexOf("", '0', 0))).intern();
        decodeA("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern();
        decodeB("", 5 - View.MeasureSpec.getMode(0), (byte) (Color.argb(0, 0, 0, 0) + 115)).intern();
        // Each of the eight entries is the shared prefix followed by its own decoded and interned
        // suffix.
        strings[0] = TextJoiner.join(initialValue, decodeA("", TextUtils.getCapsMode("", 0, 0)).intern());
        strings[1] = TextJoiner.join(initialValue, decodeA("", ViewConfiguration.getWindowTouchSlop() >> 8).intern());
        // The mirror and sign values below feed the length and shift arguments of the decodeB call
        // for entry 2.
        int mirror = AndroidCharacter.getMirror('0') - 39;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        strings[2] = TextJoiner.join(initialValue, decodeB("", mirror,
                (byte) ((packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 119)).intern());
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        strings[3] = TextJoiner.join(initialValue,
                decodeA("", (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) - 1).intern());
        strings[4] = TextJoiner.join(initialValue, decodeA("", TextUtils.getCapsMode("", 0, 0)).intern());
        strings[5] = TextJoiner.join(initialValue, decodeA("", Drawable.resolveOpacity(0, 0)).intern());
        strings[6] = TextJoiner.join(initialValue, decodeB("", 6 - Gravity.getAbsoluteGravity(0, 0),
                (byte) (19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern());
        strings[7] = TextJoiner.join(initialValue, decodeA("", View.getDefaultSize(0, 0)).intern());
        STRINGS = strings;
        int state = counterA + 117;
        counterB = state % 128;
        if (state % 2 != 0) {
            throw null;
        }

    }

    /**
     * Decodes with a rolling XOR. CharPermutation.prepare returns a buffer whose first four chars
     * act as a key block, and only the chars after them are decoded and returned. Each char at
     * position p, for p from 4 up, is XORed with buffer[p % 4] and with LONG_KEY multiplied by p -
     * 4. Only positions from 4 up are written, so the key block never changes during the loop.
     */
    private static String decodeA(String str, int seed) {
        char[] chars = str != null ? str.toCharArray() : null;
        // The loop keeps its index and offset in CharPermutation's static fields, so two decodes
        // running at once without this lock would overwrite each other's progress.
        synchronized (CharPermutation.lock) {
            char[] buffer = CharPermutation.prepare(LONG_KEY, chars, seed);
            CharPermutation.index = 4;
            while (true) {
                int position = CharPermutation.index;
                if (position >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }

                int offset = position - 4;
                CharPermutation.offset = offset;
                // Worked case: at position 6 the char is XORed with buffer[2] and with LONG_KEY *
                // 2, and the cast to char keeps only the low 16 bits of the long result.
                buffer[position] = (char) (buffer[position] ^ buffer[position % 4]
                        ^ (LONG_KEY * CharPermutation.offset));
                CharPermutation.index++;
            }
        }
    }


    /**
     * Undoes a digraph substitution over a square grid of width XOR_KEY held in CHAR_KEY. The
     * first length chars of str are read in pairs, so str must have at least length chars. At the
     * end every output char, including an odd tail char, is XORed with 13722.
     */
    private static String decodeB(String str, int length, byte shift) {
        int evenLength;
        int firstIndex;
        char[] table;
        char[] chars = str != null ? str.toCharArray() : null;
        // Row, column and index values live in MixedState's static fields, so the whole decode
        // holds MixedState.lock.
        synchronized (MixedState.lock) {
            table = CHAR_KEY;
            char width = XOR_KEY;
            char[] result = new char[length];
            int i = 0;
            // With an odd length, for example 7, the last char is only lowered by shift, and the
            // pairs 0-1, 2-3 and 4-5 go through the grid.
            if (length % 2 != 0) {
                result[length - 1] = (char) (chars[length - 1] - shift);
                evenLength = length - 1;
            } else {
                evenLength = length;
            }
            if (evenLength > 1) {
                MixedState.index = 0;
                while (true) {
                    int position = MixedState.index;
                    if (position >= evenLength) {
                        break;
                    }
                    int secondIndex = position + 1;
                    MixedState.first = chars[position];
                    MixedState.second = chars[secondIndex];
                    // A pair of two equal chars has no grid position to swap, so both chars are
                    // only lowered by shift.
                    if (MixedState.first == MixedState.second) {
                        result[position] = (char) (MixedState.first - shift);
                        result[secondIndex] = (char) (MixedState.second - shift);
                    } else {
                        // Each char code is split into a row and a column of the grid. With width
                        // 5, code 12 gives row 2 and column 2.
                        MixedState.firstRow = MixedState.first / width;
                        MixedState.firstColumn = MixedState.first % width;
                        MixedState.secondRow = MixedState.second / width;
                        MixedState.secondColumn = MixedState.second % width;
                        if (MixedState.firstColumn == MixedState.secondColumn) {
                            // When both chars share a column, each moves up one row and wraps
                            // around: with width 5, row 0 becomes 4 and row 3 becomes 2.
                            MixedState.firstRow = ((MixedState.firstRow + width) - 1) % width;
                            MixedState.secondRow = ((MixedState.secondRow + width) - 1) % width;
                            firstIndex = (MixedState.firstRow * width) + MixedState.firstColumn;
                            secondIndex = (MixedState.secondRow * width) + MixedState.secondColumn;
                        } else if (MixedState.firstRow == MixedState.secondRow) {
                            // When both chars share a row, each moves one column to the left with
                            // the same wrap-around.
                            MixedState.firstColumn = ((MixedState.firstColumn + width) - 1) % width;
                            MixedState.secondColumn = ((MixedState.secondColumn + width) - 1) % width;
                            firstIndex = (MixedState.firstRow * width) + MixedState.firstColumn;
                            secondIndex = (MixedState.secondRow * width) + MixedState.secondColumn;
                        } else {
                            // Otherwise the two chars form the corners of a rectangle, and each
                            // takes the other's column while keeping its own row.
                            firstIndex = (MixedState.firstRow * width) + MixedState.secondColumn;
                            secondIndex = (MixedState.secondRow * width) + MixedState.firstColumn;
                        }
                        // The computed indexes are looked up in the CHAR_KEY table, so every index
                        // has to fall inside that table.
                        result[MixedState.index] = table[firstIndex];
                        result[MixedState.index + 1] = table[secondIndex];
                    }
                    MixedState.index += 2;
                }
            }
            while (i < length) {
                result[i] = (char) (result[i] ^ 13722);
                i++;
            }

            return new String(result);
        }

    }

    /**
     * Sets the keys that decodeA and decodeB read. The static initializer calls it before any
     * decode runs.
     */
    public static void initKeys() {
        LONG_KEY = -835022993594874230L;
        CHAR_KEY = new char[]{};
        XOR_KEY = (char) 5;
    }
}
