/*
 * Maps five integer codes to message strings that decode rebuilds once, at class load, and
 * getMessage returns the message for a code with caller info appended. Codes not in the map fall
 * back to a default message, so getMessage never returns null. The static block must call initKey
 * before building the map, because decode reads key. The index and state counters are static and
 * shared across calls.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 *  Messages along with error codes which can be returned when an error happens.
 */
public final class ErrorMessages {
    @NotNull
    public static final ErrorMessages INSTANCE;
    /**
     * Set only by initKey. Every decode call mixes it in, so it must be assigned before the first
     * decode.
     */
    private static long key;
    @NotNull
    private static final Map<Integer, String> messages;

    private static int index = 1;
    private static int state;

    private ErrorMessages() {
    }

    static {
        initKey();
        INSTANCE = new ErrorMessages();
        // MapsKt.mapOf builds a read-only map. Each value is interned, so equal messages share one
        // String instance.
        messages = MapsKt.mapOf(
                TuplesKt.to(Integer.valueOf(404), decode("", 1 - KeyEvent.getDeadChar(0, 0)).intern()),
                TuplesKt.to(Integer.valueOf(409), decode("", Color.blue(0) + 1).intern()),
                TuplesKt.to(Integer.valueOf(428), decode("", TextUtils.indexOf("", "", 0, 0) + 1).intern()),
                TuplesKt.to(Integer.valueOf(412), decode("", (ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern()),
                TuplesKt.to(Integer.valueOf(500), decode("", View.resolveSizeAndState(0, 0, 0) + 1).intern())
        );
        index = (state + 9) % 128;
    }

    @NotNull
    public static String getMessage(Integer key, String info) {
        int i = state + 81;
        index = i % 128;
        String str;
        if (i % 2 == 0) {
            str = messages.get(key);
            int theme = 11 / 0;
            if (str == null) {
                str = decode("", 1 - ExpandableListView.getPackedPositionGroup(0L)).intern();
                state = (index + 15) % 128;
            }
        } else {
            str = messages.get(key);
            // A code missing from the map gets the default message instead of null.
            if (str == null) {
                str = decode("", 1 - ExpandableListView.getPackedPositionGroup(0L)).intern();
                state = (index + 15) % 128;
            }
        }
        // info is concatenated as-is, so a null info shows up as the text "null" at the end of the
        // message.
        String message = str + "" + info;
        int i5 = index + 39;
        state = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 6 / 0;
        }
        return message;
    }

    /**
     * Under StringCipher.lock, first runs StringCipher.transform with key and i. Then, from index
     * 4 on, XORs each char with the char at index mod 4 and with (index minus 4) times key,
     * truncated to a char. Only the chars after the first four are returned. The lock is needed
     * because position and offset are static fields of StringCipher that this loop writes on every
     * step.
     */
    private static String decode(String s, int i) {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (StringCipher.lock) {
            char[] result = StringCipher.transform(key, chars, i);
            StringCipher.position = 4;
            while (true) {
                int position = StringCipher.position;
                if (position >= result.length) {
                    return new String(result, 4, result.length - 4);
                }
                position -= 4;
                StringCipher.offset = position;
                int current = StringCipher.position;
                result[current] = (char) (result[current] ^ result[current % 4] ^ StringCipher.offset * key);
                StringCipher.position++;
            }
        }
    }

    public static void initKey() {
        key = 2244749984941871679L;
    }
}
