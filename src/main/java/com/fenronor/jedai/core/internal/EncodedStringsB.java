package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class EncodedStringsB implements BaseColumns {
    private static int index = 1;
    private static char[] table;
    private static char seed;
    static final String[] values;
    private static int counter;

    static {
        initTables();
        String[] decoded = new String[8];
        int firstLength = (byte) KeyEvent.getModifierMetaStateMask() + 4;
        long threadTime = SystemClock.currentThreadTimeMillis();
        decoded[0] = decode("", firstLength,
                (byte) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 97)).intern();
        decoded[1] = decode("", (ViewConfiguration.getTouchSlop() >> 8) + 6,
                (byte) (25 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern();
        int thirdLength = TextUtils.getOffsetAfter("", 0) + 3;
        long realtime = SystemClock.elapsedRealtimeNanos();
        decoded[2] = decode("", thirdLength,
                (byte) (75 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1))).intern();
        decoded[3] = decode("", 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (byte) (11 - (byte) KeyEvent.getModifierMetaStateMask())).intern();
        decoded[4] = decode("", TextUtils.getOffsetAfter("", 0) + 7,
                (byte) (82 - TextUtils.getOffsetAfter("", 0))).intern();
        decoded[5] = decode("", 4 - Color.green(0),
                (byte) (97 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        decoded[6] = decode("", (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 6,
                (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 104)).intern();
        decoded[7] = decode("", 7 - Gravity.getAbsoluteGravity(0, 0),
                (byte) (66 - ImageFormat.getBitsPerPixel(0))).intern();
        values = decoded;
        counter = (index + 71) % 128;
    }

    public static void initTables() {
        table = new char[]{};
        seed = '\u0005';
    }

    // Decodes pairs of characters through a grid of the table with width seed, then XORs every character.
    private static String decode(String source, int length, byte shift) {
        char[] chars = source != null ? source.toCharArray() : null;
        String result;
        synchronized (MixedState.lock) {
            char[] grid = EncodedStringsB.table;
            char width = EncodedStringsB.seed;
            char[] output = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                output[pairedLength] = (char) (chars[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            int position = 0;
            if (pairedLength > 1) {
                MixedState.position = 0;
                while (true) {
                    int current = MixedState.position;
                    if (current >= pairedLength) {
                        break;
                    }
                    MixedState.firstChar = chars[current];
                    MixedState.secondChar = chars[MixedState.position + 1];
                    if (MixedState.firstChar == MixedState.secondChar) {
                        output[MixedState.position] = (char) (MixedState.firstChar - shift);
                        output[MixedState.position + 1] = (char) (MixedState.secondChar - shift);
                    } else {
                        MixedState.firstRow = MixedState.firstChar / width;
                        MixedState.firstColumn = MixedState.firstChar % width;
                        MixedState.secondRow = MixedState.secondChar / width;
                        MixedState.secondColumn = MixedState.secondChar % width;
                        if (MixedState.firstColumn == MixedState.secondColumn) {
                            MixedState.firstRow = (MixedState.firstRow + width - 1) % width;
                            MixedState.secondRow = (MixedState.secondRow + width - 1) % width;
                            int firstIndex = MixedState.firstRow * width + MixedState.firstColumn;
                            int secondIndex = MixedState.secondRow * width + MixedState.secondColumn;
                            int target = MixedState.position;
                            output[target] = grid[firstIndex];
                            output[target + 1] = grid[secondIndex];
                        } else if (MixedState.firstRow == MixedState.secondRow) {
                            MixedState.firstColumn = (MixedState.firstColumn + width - 1) % width;
                            MixedState.secondColumn = (MixedState.secondColumn + width - 1) % width;
                            int firstIndex = MixedState.firstRow * width + MixedState.firstColumn;
                            int secondIndex = MixedState.secondRow * width + MixedState.secondColumn;
                            int target = MixedState.position;
                            output[target] = grid[firstIndex];
                            output[target + 1] = grid[secondIndex];
                        } else {
                            int firstIndex = MixedState.firstRow * width + MixedState.secondColumn;
                            int secondIndex = MixedState.secondRow * width + MixedState.firstColumn;
                            int target = MixedState.position;
                            output[target] = grid[firstIndex];
                            output[target + 1] = grid[secondIndex];
                        }
                    }
                    MixedState.position += 2;
                }
            }
            for (; position < length; position++) {
                output[position] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }
}
