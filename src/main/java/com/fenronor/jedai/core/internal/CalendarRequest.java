/*
 * A HeadRequest that also records the calendar month, day of month, day of week and a date key,
 * all taken from the Calendar passed to applyCalendar. These four values take part in equals and
 * hashCode. restore reads them back from cursor columns 9 to 12, and toContentValues writes them
 * under column names built by decode. decode runs a 16-round block routine over a char array, two
 * chars at a time, using a static cursor in IntFlags that it reads and advances under
 * IntFlags.lock.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.Calendar;

public final class CalendarRequest extends HeadRequest {

    // Key words used by decode() below.
    private static char key0 = '\ud362';
    private static char key1 = '\u3654';
    private static char key2 = '\ud6b4';
    private static char key3 = '\u4c39';

    /**
     * Set only by applyCalendar or restore; a request built by either constructor keeps all four
     * values at 0 until one of those runs.
     */
    private int primary;
    private int secondary;
    private int tertiary;
    private int dateKey;

    public CalendarRequest(@NonNull SourceId id, @NonNull MessageType messageType, @NonNull Participant sender, long user, long recipient) {
        super(id, messageType, sender, user, recipient);
    }

    public CalendarRequest() {
    }

    @Override
    public void applyCalendar(@NonNull Calendar calendar) {
        super.applyCalendar(calendar);
        // Calendar.MONTH is zero-based, so the +1 stores months as 1 to 12; for example, March
        // gives 2 + 1 = 3.
        primary = calendar.get(Calendar.MONTH) + 1;
        secondary = calendar.get(Calendar.DAY_OF_MONTH);
        tertiary = calendar.get(Calendar.DAY_OF_WEEK);
        // The date key is derived from the calendar's absolute milliseconds rather than the fields
        // above, so the time zone set on the Calendar affects the month and day values but not the
        // input to toDateKey.
        dateKey = com.fenronor.jedai.core.metrics.FenronorDateUtils.toDateKey(calendar.getTimeInMillis());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Comparing getClass() instead of using instanceof keeps equality symmetric with the
        // HeadRequest parent and with any other subclass.
        if (other == null || getClass() != other.getClass()) return false;
        if (!super.equals(other)) return false;
        CalendarRequest that = (CalendarRequest) other;
        if (primary != that.primary) return false;
        if (secondary != that.secondary) return false;
        if (dateKey != that.dateKey) return false;
        return tertiary == that.tertiary;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + primary;
        result = 31 * result + secondary;
        result = 31 * result + tertiary;
        result = 31 * result + dateKey;
        return result;
    }

    @Override
    public void restore(@NonNull Cursor cursor) {
        // The parent reads its own columns first; these four indexes assume the cursor's
        // projection puts month, day, weekday and date key right after the parent's columns, in
        // that order.
        super.restore(cursor);
        primary = cursor.getInt(9);
        secondary = cursor.getInt(10);
        tertiary = cursor.getInt(11);
        dateKey = cursor.getInt(12);
    }

    @Override
    @NonNull
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // The length argument follows from runtime values: with a positive global action key
        // timeout, Long.signum gives 1, so the length is 6 - 1 = 5.
        values.put(decode("", 6 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern(), primary);
        values.put(decode("", TextUtils.getCapsMode("", 0, 0) + 3).intern(), secondary);
        // SystemClock.elapsedRealtime() is positive once the device has booted, so the length here
        // works out to 8 - 1 = 7.
        values.put(decode("", 8 - Long.signum(SystemClock.elapsedRealtime())).intern(), tertiary);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The three-way comparison maps the fraction to -1, 0 or 1; complexToFraction of a zero
        // value gives 0, so the length passed is 4.
        values.put(decode("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 4).intern(), dateKey);
        return values;
    }

    // Decrypts the string two chars at a time with 16 TEA-style rounds and keeps the first length chars.
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // IntFlags.index is a static cursor shared by every caller, so holding the lock keeps one
        // decode from moving another's position.
        synchronized (IntFlags.lock) {
            char[] result = new char[chars.length];
            IntFlags.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = IntFlags.index;
                if (index >= chars.length) {
                    return new String(result, 0, length);
                }
                // Each pass consumes the chars at index and index + 1 as one block.
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                // sum starts at 58224 and drops by 40503 each round; the arithmetic is in int and
                // every result is cast back to char, keeping 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - ((left + sum) ^ ((left << 4) + key2) ^ ((left >>> 5) + key3)));
                    block[1] = newRight;
                    int mixed = (newRight + sum) ^ ((newRight << 4) + key0);
                    block[0] = (char) (left - (((newRight >>> 5) + key1) ^ mixed));
                    sum -= 40503;
                }
                // The position is read again from the shared cursor and then advanced by 2, so the
                // next loop iteration starts at the following pair.
                int position = IntFlags.index;
                result[position] = block[0];
                result[position + 1] = block[1];
                IntFlags.index = position + 2;
            }
        }
    }

}
