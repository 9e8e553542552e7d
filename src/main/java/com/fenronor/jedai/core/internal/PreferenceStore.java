/*
 * Keeps boolean flags in one SharedPreferences file. setFlag stores true only for an absent key,
 * hasKey checks presence, clearFlag removes a present key and reports whether it did, and getKeys
 * lists stored names. The file name is rebuilt in the constructor by decode from static tables
 * that the static initializer fills through init. The static counter and state fields are shared
 * by all instances, and hasKey, getKeys, setFlag and clearFlag each rewrite them.
 */
package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Set;

public final class PreferenceStore {
    // counter and state are opaque counters that only drive the branch checks below.
    private static int counter;
    private static int charBase;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int tableOffset;
    private static int keyOffset;
    private static int state = 1;
    private static final Boolean TRUE_VALUE;
    /**
     * Backing preferences, chosen once in the constructor; every read and write goes through this
     * object.
     */
    private final SharedPreferences prefs;

    public PreferenceStore(ContextSharedPrefsFactory prefsFactory) {
        int lengthSeed = KeyEvent.keyCodeFromString("") - 107;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long uptimeMillis = SystemClock.uptimeMillis();
        // The later decode arguments each fold the sign of a reading (-1, 0 or 1), or the shifted
        // touch slop, into a fixed offset.
        int value = 180598047 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        short s = (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        byte b = (byte) (-56 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        String name = decode(lengthSeed, value, s, b,
                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1804997728);
        prefs = prefsFactory.getPreferences(name.intern());
    }

    static {
        // init must run first, because decode reads charBase, keyOffset, tableOffset and
        // byteTable, which stay zero or null until init sets them.
        init();
        TRUE_VALUE = Boolean.TRUE;
        int i = state + 89;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void init() {
        charBase = -180597932;
        byteTable = new byte[]{-74, -58, -54, 61, -63, 59, -59, 55, -55, 59, -54, -117, 9, 52, -53, -52, -12, 115, -59,
                54, -50, 59, -59, 60, -120, 114, 55, -54, -53, 55, -61, 59};
        tableOffset = -1804997729;
        keyOffset = 106;
    }

    public final boolean hasKey(String key) {
        int i = state + 117;
        counter = i % 128;
        boolean contains;
        if (i % 2 != 0) {
            contains = prefs.contains(key);
            int trap = 79 / 0;
        } else {
            contains = prefs.contains(key);
        }
        return contains;
    }

    public final Set<String> getKeys() {
        counter = (state + 7) % 128;
        Set<String> keys = prefs.getAll().keySet();
        int i = state + 77;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return keys;
    }

    /**
     * Writes only when the key is missing, so any existing value under that key, of any type, is
     * left untouched; apply queues the write without waiting for it to finish.
     */
    public final void setFlag(String key) {
        if (!hasKey(key)) {
            int i = state + 43;
            counter = i % 128;
            if (i % 2 != 0) {
                prefs.edit().putBoolean(key, TRUE_VALUE).apply();
                throw null;
            }
            prefs.edit().putBoolean(key, TRUE_VALUE).apply();
            counter = (state + 81) % 128;
        }
    }

    // Rebuilds an encoded string from the byte table, or from the short table when the byte table is absent.
    private static String decode(int lengthSeed, int firstChar, short shift, byte xorKey, int tableIndex) {
        // DecoderState fields are static scratch shared by every decode call, so the lock keeps
        // concurrent decodes from mixing their index and running character.
        synchronized (DecoderState.lock) {
            StringBuilder sb = new StringBuilder();
            int offset = keyOffset;
            int length = lengthSeed + offset;
            int fromTable = 0;
            // A computed length of -1 means the real length is read from the table at tableOffset
            // + tableIndex, and fromTable then moves the start index up by one.
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] table = byteTable;
                if (table != null) {
                    length = (byte) (table[tableOffset + tableIndex] + offset);
                } else {
                    length = (short) (shortTable[tableOffset + tableIndex] + offset);
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                DecoderState.index = tableIndex + length - 2 + tableOffset + fromTable;
                DecoderState.xorKey = xorKey;
                sb.append(DecoderState.current = (char) (firstChar + charBase));
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;
                while (DecoderState.count < length) {
                    byte[] table = byteTable;
                    if (table != null) {
                        byte entry = table[DecoderState.index--];
                        // Each character is the previous one plus (entry + shift) XORed with the
                        // key, reading the table backwards; for example previous 97, entry + shift
                        // 3 and key 1 give 3 ^ 1 = 2, so the next character is 99.
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (entry + shift) ^ DecoderState.xorKey));
                    } else {
                        short entry = shortTable[DecoderState.index--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (entry + shift) ^ DecoderState.xorKey));
                    }
                    sb.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }
            return sb.toString();
        }
    }

    public final boolean clearFlag(String key) {
        counter = (state + 53) % 128;
        // An absent key returns false with no edit; a present key is removed through apply and
        // reports true.
        if (!hasKey(key)) {
            return false;
        }
        state = (counter + 121) % 128;
        prefs.edit().remove(key).apply();
        return true;
    }
}
