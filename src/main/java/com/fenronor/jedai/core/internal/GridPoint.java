/*
 * Holds a pair of integer coordinates, set only in the constructor, and implements Distinguishable
 * by comparing both coordinates with those of another GridPoint. differsFrom reads the other point
 * through its getters and returns false only when x and y both match. A private string builder
 * supplies the message for the exception thrown when the argument is not a GridPoint. That builder
 * keeps its loop index and length in static IntValues fields, so it runs under the IntValues lock.
 */
package com.fenronor.jedai.core.internal;

import android.os.Process;

public final class GridPoint implements Distinguishable {
    private int x;
    private int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        int counter = nextKeyIndex;
        int value = this.x;
        int next = counter + 47;
        keyIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final int getY() {
        int counter = nextKeyIndex;
        int next = counter + 103;
        keyIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int value = this.y;
        counter += 39;
        keyIndex = counter % 128;
        return value;
    }

    @Override
    public final boolean differsFrom(Distinguishable distinguishable) {
        keyIndex = (nextKeyIndex + 45) % 128;
        // Any other Distinguishable type is rejected with an IllegalStateException rather than
        // reported as different.
        if (!(distinguishable instanceof GridPoint)) {
            throw new IllegalStateException(decodeString("", null, null, 127 - (Process.myPid() >> 22)).intern());
        }
        GridPoint gridPoint = (GridPoint) distinguishable;
        // (3, 4) against (3, 4) gives false, while a change in either coordinate, such as (3, 5),
        // gives true.
        if (gridPoint.getX() == x && gridPoint.getY() == y) {
            nextKeyIndex = (keyIndex + 15) % 128;
            return false;
        }
        return true;
    }
    private static boolean KEY_FIELD = true;
    private static char[] KEY_FIELD_LENGTH = {};
    private static boolean KEY_FIELD_MAX = true;
    private static int KEY_FIELD_MIN = 56;
    private static int keyIndex;
    private static int nextKeyIndex = 1;
    /**
     * Walks the source from its last element to its first and maps each element through the
     * KEY_FIELD_LENGTH table. For bytes the element plus xorMask is the table index, and for key
     * chars or seedKey the element minus xorMask is used. KEY_FIELD_MIN is then subtracted from
     * the looked-up char. KEY_FIELD_MAX and KEY_FIELD choose the source: the ISO-8859-1 bytes of
     * encoded, the chars of key, or seedKey.
     */
    private static String decodeString(String encoded, String key, int[] seedKey, int xorMask) {
        String result;

        // Convert the key string to a char array
        char[] keyInput = key != null ? key.toCharArray() : null;

        // Convert the input string to bytes
        try {
            // ISO-8859-1 encodes each char as one byte, so the byte array is as long as the
            // string.
            byte[] inputBytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;

            // IntValues.index and IntValues.length are static, so the lock stops concurrent
            // callers from sharing one loop position.
            synchronized (IntValues.lock) {
                char[] outputChars;
                char[] keyChars = KEY_FIELD_LENGTH;
                int keyOffset = KEY_FIELD_MIN;

                if (KEY_FIELD_MAX) {
                    // Handle decoding using byte array
                    outputChars = new char[IntValues.length = inputBytes.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int currentIndex = IntValues.index;
                        outputChars[currentIndex] = (char) (
                                keyChars[inputBytes[IntValues.length - 1 - IntValues.index] + xorMask]
                                        - keyOffset
                        );
                        IntValues.index++;
                    }
                    return new String(outputChars);
                } else if (KEY_FIELD) {
                    // Handle decoding using provided key string
                    outputChars = new char[IntValues.length = keyInput.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int currentIndex = IntValues.index;
                        outputChars[currentIndex] = (char) (
                                keyChars[keyInput[IntValues.length - 1 - IntValues.index] - xorMask]
                                        - keyOffset
                        );
                        IntValues.index++;
                    }
                    return new String(outputChars);
                } else {
                    // Handle decoding using provided int array
                    outputChars = new char[IntValues.length = seedKey.length];
                    IntValues.index = 0;
                    while (IntValues.index < IntValues.length) {
                        int currentIndex = IntValues.index;
                        outputChars[currentIndex] = (char) (
                                keyChars[seedKey[IntValues.length - 1 - IntValues.index] - xorMask]
                                        - keyOffset
                        );
                        IntValues.index++;
                    }
                    result = new String(outputChars);
                }
            }
        } catch(java.io.UnsupportedEncodingException e)
        {
           // UnsupportedEncodingException is checked; rethrowUnchecked lets it leave this method
           // without a throws clause.
           throw rethrowUnchecked(e);
        }
        return result;
    }
    /**
     * The cast to the generic T is unchecked, so a checked Throwable can be thrown from a method
     * that declares none. The RuntimeException return type exists only so that callers can write
     * throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T)exception;
    }
}
