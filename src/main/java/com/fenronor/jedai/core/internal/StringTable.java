package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.contracts.ActivityHistoryContract;

import org.jetbrains.annotations.NotNull;

public final class StringTable extends ActivityHistoryContract {

    private static long key;

    private static int stateCounter = 1;

    @NotNull
    public static final String[] values;

    private static int stateResult;

    public static void initSeed() {
        key = -1435308782271253503L;
    }

    static {
        StringTable.initSeed();
        String[] parts = new String[7];
        String prefix = decrypt("", 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        new StringTable();
        parts[0] = StringCombiner.combine(prefix, decrypt("", 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
        parts[1] = StringCombiner.combine(prefix, decrypt("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern());
        parts[2] = StringCombiner.combine(prefix, decrypt("", 1 - Color.red(0)).intern());
        parts[3] = StringCombiner.combine(prefix, decrypt("", TextUtils.indexOf("", "", 0, 0) + 1).intern());
        String fifth = StringCombiner.combine(prefix, decrypt("", -ExpandableListView.getPackedPositionChild(0L)).intern());
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        String sixth = StringCombiner.combine(prefix, decrypt("", actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1).intern());
        float maxVolume = AudioTrack.getMaxVolume();
        String seventh = StringCombiner.combine(prefix, decrypt("", maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1).intern());
        parts[4] = fifth;
        parts[5] = sixth;
        parts[6] = seventh;
        values = parts;
        int next = stateCounter + 87;
        stateResult = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string: the first four chars are a header, the rest is xor-masked.
    private static String decrypt(String text, int seed) {
        char[] array = text != null ? text.toCharArray() : null;
        synchronized (CharPermutation.LOCK) {
            char[] permuted = CharPermutation.permute(key, array, seed);
            CharPermutation.position = 4;
            while (true) {
                int position = CharPermutation.position;
                if (position < permuted.length) {
                    position -= 4;
                    CharPermutation.offset = position;
                    position = CharPermutation.position;
                    permuted[position] = (char) (int) (permuted[position] ^ permuted[position % 4] ^ CharPermutation.offset * key);
                    CharPermutation.position++;
                } else {
                    return new String(permuted, 4, permuted.length - 4);
                }
            }
        }
    }

    private StringTable() {
    }
}
