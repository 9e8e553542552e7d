/*
 * Supplies a name string through getName and reacts to foreground service state changes through
 * onForegroundStateChanged. Both methods update the static counters stateIndex and tempIndex,
 * which are kept between 0 and 127 by taking the remainder modulo 128. The text comes from the
 * private decode routine, which takes the shared IntFlags lock for the whole run.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;

import androidx.annotation.NonNull;

final class ChannelNameSupplier implements ForegroundStateListener {
    @Override
    public final void onForegroundStateChanged(@NonNull com.fenronor.jedai.core.service.ForegroundServiceState foregroundServiceState) {
        int i = tempIndex + 33;
        // The remainder keeps stateIndex between 0 and 127; for example, tempIndex 100 gives 133 %
        // 128 = 5.
        ChannelNameSupplier.stateIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @NonNull
    @Override
    public final String getName() {
        tempIndex = (stateIndex + 107) % 128;
        // Color.rgb(0, 0, 0) returns 0xFF000000, which is -16777216, so the length passed in is
        // -16777196 + 16777216 = 20; intern returns the canonical pooled instance of the result.
        String decode = ChannelNameSupplier.decode("", -16777196 - Color.rgb(0, 0, 0)).intern();
        stateIndex = (tempIndex + 9) % 128;
        return decode;
    }
    private static int stateIndex = 1;
    /**
     * The four key fields are the round constants in decode: keyA and keyB mix the left half into
     * the right, and keyC and keyD mix the right half into the left.
     */
    private static char keyD = 42056;
    private static char keyA = 40962;
    private static char keyC = 38868;
    private static int tempIndex;
    private static char keyB = 21361;

    // Decodes the given characters pairwise with 16 TEA-style rounds and keeps the first n characters.
    private static String decode(String key, int n) {
        char[] ciphertextChars = key != null ? key.toCharArray() : null;
        // IntFlags.position is a static cursor, so the lock stops concurrent calls from stepping
        // the same cursor.
        synchronized (IntFlags.lock) {
            char[] plainChars = new char[ciphertextChars.length];
            IntFlags.position = 0;
            char[] pair = new char[2];
            // The input length must be even, because each step reads position and position + 1.
            while (IntFlags.position < ciphertextChars.length) {
                pair[0] = ciphertextChars[IntFlags.position];
                pair[1] = ciphertextChars[IntFlags.position + 1];
                // The sum is a plain int and is never masked, so after 16 rounds it is 58224 - 16
                // * 40503 = -589824; the char casts truncate each half to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char left = pair[0];
                    char right = (char) (pair[1] - (((left + sum) ^ ((left << 4) + keyA)) ^ ((left >>> 5) + keyB)));
                    pair[1] = right;
                    pair[0] = (char) (left - (((right + sum) ^ ((right << 4) + keyC)) ^ ((right >>> 5) + keyD)));
                    sum -= 40503;
                }
                plainChars[IntFlags.position] = pair[0];
                plainChars[IntFlags.position + 1] = pair[1];
                IntFlags.position += 2;
            }
            // n must not exceed the input length, since only the first n characters of the output
            // array are copied.
            return new String(plainChars, 0, n);
        }
    }

    public ChannelNameSupplier() {
    }
}
