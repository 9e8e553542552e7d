/*
 * Extends HeadRequest with one integer, a date key computed from the calendar passed to
 * setCalendar. That key takes part in equals and hashCode and is carried through database round
 * trips: restore reads it from a cursor column, and toContentValues writes it under a key built by
 * decode. Each method rewrites the static counters seedA and seedB, and the parity of these
 * counters picks which branch runs, so results depend on shared static state across all instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public final class ObfuscatedStringRequest extends HeadRequest {

    // counters that select the branches taken in the methods below
    private static int seedA = 1;
    /**
     * shift, alphabet, decodeChars and decodeBytes configure decode: decodeBytes and decodeChars
     * choose which input it reads, and alphabet and shift map each element to a character.
     */
    private static int shift = 12;
    private static int seedB;
    private static boolean decodeChars = true;
    private static char[] alphabet = {'c', 'q', 'w'};
    private static boolean decodeBytes = true;

    public ObfuscatedStringRequest() {
    }
    /**
     * The date key stays 0 on instances built with the no-argument constructor until setCalendar
     * or restore assigns it.
     */
    private int value;

    public ObfuscatedStringRequest(@NonNull ActivityAbstractProperty activityAbstractProperty,
                                   @NonNull CreateSubscriptionsQuery createSubscriptionsQuery,
                                   @NonNull CheckDeactivationCriteriaQuery checkDeactivationCriteriaQuery,
                                   long activityId,
                                   long triggerId) {
        super(activityAbstractProperty, createSubscriptionsQuery, checkDeactivationCriteriaQuery, activityId, triggerId);
    }

    @Override
    public final void setCalendar(@NonNull Calendar calendar) {
        // With the initial seedA of 1, counter is 84, which is even, so the second block runs: the
        // base calendar is set first, then value is taken from the calendar's time in
        // milliseconds.
        int counter = seedA + 83;
        seedB = counter % 128;
        if (counter % 2 != 0) {
            super.setCalendar(calendar);
            this.value = com.fenronor.jedai.core.metrics.FenronorDateUtils.toDateKey(calendar.getTimeInMillis());
            throw null;
        }
        super.setCalendar(calendar);
        this.value = com.fenronor.jedai.core.metrics.FenronorDateUtils.toDateKey(calendar.getTimeInMillis());
        int counter2 = seedA + 95;
        seedB = counter2 % 128;
        if (counter2 % 2 != 0) {
            int unused = 59 / 0;
        }
    }

    @Override
    public final boolean equals(Object o) {
        int counter = seedA + 19;
        int counter2 = counter % 128;
        seedB = counter2;
        if (counter % 2 != 0) {
            throw null;
        }
        boolean result = true;
        if (this == o)
            return true;
        if (o != null) {
            counter2 += 101;
            seedA = counter2 % 128;
            Class<?> otherClass = o.getClass();
            // Comparing with getClass requires the exact same class, then the HeadRequest fields,
            // then value.
            if (ObfuscatedStringRequest.class == otherClass) {
                if (!super.equals(o)) {
                    return false;
                }
                ObfuscatedStringRequest that = (ObfuscatedStringRequest) o;
                if (this.value == that.value) {
                    // When both sides match, the parity of seedB + 35 decides between returning
                    // false and returning true.
                    int counter3 = seedB + 35;
                    seedA = counter3 % 128;
                    return counter3 % 2 == 0 ? false : result;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        seedB = (seedA + 109) % 128;
        // Combines the base hash with value using the 31 multiplier.
        int result = 31 * super.hashCode() + value;
        int counter = seedA + 25;
        seedB = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final void restore(@NonNull Cursor cursor) {
        int counter = seedA + 5;
        seedB = counter % 128;
        int column;
        // The parity of seedA + 5 chooses the cursor column: 40 when odd, 9 when even; with seedA
        // at 1, counter is 6 and column 9 is read.
        if (counter % 2 != 0) {
            super.restore(cursor);
            column = 40;
        } else {
            super.restore(cursor);
            column = 9;
        }
        this.value = cursor.getInt(column);
    }

    @NonNull
    @Override
    public final ContentValues toContentValues() {
        seedB = (seedA + 91) % 128;
        final ContentValues values = super.toContentValues();
        // The key is built by decode; ViewConfiguration.getPressedStateDuration() >> 16 is 0 for
        // any duration below 65536, which makes the delta 127, and intern returns the canonical
        // instance of the key string.
        values.put(decode("\u0083\u0082\u0082\u0081", null, null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127).intern(), value);
        seedB = (seedA + 67) % 128;
        return values;
    }

    /**
     * Builds a string by walking the chosen input from its last element to its first; each element
     * is shifted by delta, used as an index into alphabet, and the entry minus shift becomes the
     * next output character. The bytes path adds delta, while the char and int paths subtract it.
     * A null input on the chosen path fails when its length is read.
     */
    private static String decode(String str, String _key, int[] codes, int delta) {
        char[] key;

        if (_key == null) {
            key = null;
        } else {
            key = _key.toCharArray();
        }
        byte[] bytes1;

        if (str == null) {
            bytes1 = null;
        } else {
            try {
                // ISO-8859-1 turns each char from 0 to 255 into one byte; Java bytes are signed,
                // so chars above 127 become negative before delta is added. The method does not
                // return normally, so throw rethrow(e) only tells the compiler that bytes1 is
                // always assigned.
                bytes1 = str.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }
        // The loop size and index live in shared static fields of ArrayDecodeState, so the lock
        // stops concurrent calls from overwriting each other's position.
        synchronized (ArrayDecodeState.lock) {
            char[] _alphabet = alphabet;
            int shift = ObfuscatedStringRequest.shift;
            int shift2 = shift;

            if (decodeBytes) {
                //decode bytes
                ArrayDecodeState.size = bytes1.length;
                ArrayDecodeState.index = 0;
                final char[] buff = new char[ArrayDecodeState.size];
                while (ArrayDecodeState.index < ArrayDecodeState.size) {
                    buff[ArrayDecodeState.index] = (char) (_alphabet[bytes1[ArrayDecodeState.size - 1 - ArrayDecodeState.index] + delta] - shift2);
                    ArrayDecodeState.index++;
                }
                return new String(buff);
            } else {
                if (decodeChars) {
                    //decode chars
                    ArrayDecodeState.size = key.length;
                    ArrayDecodeState.index = 0;
                    final char[] buff = new char[ArrayDecodeState.size];
                    while (ArrayDecodeState.index < ArrayDecodeState.size) {
                        buff[ArrayDecodeState.index] = (char) (_alphabet[key[ArrayDecodeState.size - 1 - ArrayDecodeState.index] - delta] - shift2);
                        ArrayDecodeState.index++;
                    }
                    return new String(buff);
                } else {
                    //decode ints
                    ArrayDecodeState.size = codes.length;
                    ArrayDecodeState.index = 0;
                    final char[] buff = new char[ArrayDecodeState.size];
                    while (ArrayDecodeState.index < ArrayDecodeState.size) {
                        buff[ArrayDecodeState.index] = (char) (_alphabet[codes[ArrayDecodeState.size - 1 - ArrayDecodeState.index] - delta] - shift2);
                        ArrayDecodeState.index++;
                    }
                    return new String(buff);
                }
            }
        }
    }

    // rethrows the given throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
