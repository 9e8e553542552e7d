/*
 * Abstract ParamsConsumer that logs through a JedAILogger whenever params are applied or cleared.
 * The subclass hooks isActive and describe choose the outcome and label each message. applyParams
 * logs the params and returns true only while the consumer is active, and clearParams returns true
 * when it is active. Log messages are built at run time by a block decoder that keeps its state in
 * IntTables under that class's lock, using the key table set in init.
 */
package com.fenronor.jedai.core.internal;

import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;

public abstract class LogGuard implements ParamsConsumer {
    private static int PHONE_STATE = 1;
    private static int[] keyTable;
    private static final JedAILogger LOGGER;
    private static int createFullTimeBuffer;

    static {
        init();
        LOGGER = JedAILogger.getLogger(LogGuard.class.getName());
        createFullTimeBuffer = (PHONE_STATE + 55) % 128;
    }

    // Decodes an obfuscated string with a 16-round Feistel cipher.
    private static String decode(int[] encoded, int length) {
        // IntTables keeps the block halves and the loop index in static fields, so the lock
        // serializes every decode.
        synchronized (IntTables.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so 4 ints give room for 8 chars; length then trims the
            // returned string.
            char[] output = new char[encoded.length << 1];
            // Working on a clone keeps whatever scheduleKeys does to the array away from the
            // shared keyTable.
            int[] keys = keyTable.clone();
            IntTables.index = 0;
            while (true) {
                int position = IntTables.index;
                if (position >= encoded.length) {
                    return new String(output, 0, length);
                }
                // The high and low 16 bits of the first int become c0 and c1, and those of the
                // second int become c2 and c3. The four chars are rejoined into the 32-bit left
                // and right halves.
                int first = encoded[position];
                char c0 = block[0] = (char) (first >> 16);
                char c1 = block[1] = (char) first;
                char c2 = block[2] = (char) (encoded[position + 1] >> 16);
                position++;
                char c3 = block[3] = (char) encoded[position];
                IntTables.left = (c0 << 16) + c1;
                IntTables.right = (c2 << 16) + c3;
                IntTables.scheduleKeys(keys);

                for (int round = 0; round < 16; round++) {
                    IntTables.right = IntTables.feistel(IntTables.left ^= keys[round]) ^ IntTables.right;
                    int swap = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = swap;
                }

                // After the rounds the last swap is undone and keys 16 and 17 are XORed into the
                // halves, which are then split back into four chars.
                int swap = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = swap;
                IntTables.right = swap ^ keys[16];
                IntTables.left ^= keys[17];
                int left = IntTables.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = IntTables.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                IntTables.scheduleKeys(keys);
                int outIndex = IntTables.index;
                output[outIndex << 1] = block[0];
                output[(outIndex << 1) + 1] = block[1];
                output[(outIndex << 1) + 2] = block[2];
                output[(outIndex << 1) + 3] = block[3];
                // Each block consumes two ints, so encoded must hold an even number of them for
                // encoded[position + 1] to exist.
                IntTables.index = outIndex + 2;
            }
        }
    }

    /**
     * Public, so a later call replaces the table that every following decode clones.
     */
    public static void init() {
        keyTable = new int[]{};
    }

    @Override
    public boolean applyParams(@NonNull Distinguishable params) {
        int counter = createFullTimeBuffer + 61;
        PHONE_STATE = counter % 128;
        if (counter % 2 == 0) {
            this.isActive();
            throw null;
        }
        // Active: log the describe() label together with the params, and report success.
        if (this.isActive()) {
            LOGGER.info(decode(new int[]{}, (ViewConfiguration.getScrollBarSize() >> 8) + 29).intern(),
                    this.describe(), params);
            createFullTimeBuffer = (PHONE_STATE + 27) % 128;
            return true;
        }
        createFullTimeBuffer = (PHONE_STATE + 117) % 128;
        // Inactive: log the label together with a second decoded string, and report that the
        // params were not applied.
        LOGGER.info(decode(new int[]{}, 33 - TextUtils.indexOf("", '0', 0)).intern(),
                this.describe(),
                decode(new int[]{}, 8 - TextUtils.indexOf("", '0', 0, 0)).intern());
        return false;
    }

    @Override
    public boolean clearParams() {
        boolean cleared = false;
        if (!this.isActive()) {
            int counter = PHONE_STATE + 115;
            createFullTimeBuffer = counter % 128;
            if (counter % 2 != 0) {
                JedAILogger logger = LOGGER;
                String message = decode(new int[]{},
                        26 / (ViewConfiguration.getTouchSlop() * 61)).intern();
                Object[] args = new Object[0];
                args[1] = this.describe();
                logger.info(message, args);
                cleared = true;
            } else {
                LOGGER.info(decode(new int[]{},
                        (ViewConfiguration.getTouchSlop() >> 8) + 34).intern(), this.describe());
            }
            PHONE_STATE = (createFullTimeBuffer + 15) % 128;
            return cleared;
        }
        // Active consumers log the label and always report the clear as done.
        LOGGER.info(decode(new int[]{}, (Process.myTid() >> 22) + 15).intern(), this.describe());
        return true;
    }
}
