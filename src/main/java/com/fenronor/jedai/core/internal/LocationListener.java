package com.fenronor.jedai.core.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class LocationListener {
    private static int counter = 1;
    private static char[] keyChars;
    @NotNull
    private static final List<removeGeofences> ENTRIES;
    private static int seed;

    static {
        getSize1();
        ENTRIES = CollectionsKt.listOf(new removeGeofences[]{new removeGeofences(decode(new int[]{}, (String) null, true).intern(), decode(new int[]{}, "", false).intern()), new removeGeofences(decode(new int[]{}, "", true).intern(), decode(new int[]{}, "", true).intern()), new removeGeofences(decode(new int[]{}, "\u0001\u0001\u0001\u0001\u0001", true).intern(), decode(new int[]{}, "", false).intern())});
        seed = (counter + 49) % 128;
    }

    /**
     * Decode string
     *
     * @param arr [startIndex, length, shift, swapIndex]
     */
    private static String decode(int[] arr, String str, boolean black_box_only) {
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            String result;
            synchronized (DecodeState.clearVersion) {
                int startIndex = arr[0];
                int length = arr[1];
                int shift = arr[2];
                int swapIndex = arr[3];
                char[] crypto = keyChars;

                // Take the slice of the key table
                char[] key = new char[length];
                System.arraycopy(crypto, startIndex, key, 0, length);

                if (bytes != null) {
                    // Combine each char with its flag byte and the previous result
                    char[] mixed = new char[length];
                    DecodeState.getSize1 = 0;
                    char prev = '\0';
                    while (true) {
                        int i = DecodeState.getSize1;
                        if (i >= length) {
                            break;
                        }
                        if (bytes[i] == 1) {
                            mixed[i] = (char) ((key[i] << 1) + 1 - prev);
                        } else {
                            mixed[i] = (char) ((key[i] << 1) - prev);
                        }
                        prev = mixed[i];
                        i++;
                        DecodeState.getSize1 = i;
                    }
                    key = mixed;
                }

                if (swapIndex > 0) {
                    char[] temp = new char[length];
                    // copy key to temp
                    System.arraycopy(key, 0, temp, 0, length);
                    // rotate by swapIndex
                    int rest = length - swapIndex;
                    System.arraycopy(temp, 0, key, rest, swapIndex);
                    System.arraycopy(temp, swapIndex, key, 0, rest);
                }

                if (black_box_only) {
                    // Reverse
                    char[] reversed = new char[length];
                    DecodeState.getSize1 = 0;
                    while (true) {
                        int i = DecodeState.getSize1;
                        if (i >= length) {
                            break;
                        }
                        reversed[i] = key[length - i - 1];
                        i++;
                        DecodeState.getSize1 = i;
                    }
                    key = reversed;
                }

                // Shift accordingly
                if (shift > 0) {
                    DecodeState.getSize1 = 0;
                    while (true) {
                        int i = DecodeState.getSize1;
                        if (i >= length) {
                            break;
                        }
                        key[i] -= arr[2];
                        i++;
                        DecodeState.getSize1 = i;
                    }
                }

                result = new String(key);
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    public static final List<removeGeofences> getVersion() {
        int i = seed + 91;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return ENTRIES;
    }

    public static void getSize1() {
        keyChars = new char[]{};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable it) throws T {
        throw (T) it;
    }
}
