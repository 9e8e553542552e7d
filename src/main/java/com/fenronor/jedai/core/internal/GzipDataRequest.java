/*
 * Extends HeadRequest with a month number carried through the record's life: applyCalendar()
 * derives it from a Calendar, restore() reads it from a Cursor, and toContentValues() writes it
 * beside the parent's values. equals() and hashCode() defer to the parent first and then take
 * month into account, so requests equal in all parent fields but with different months stay
 * distinct. The static flowCounter and flowOffset are shared by every instance and rewritten by
 * the overridden methods. The month column key comes from the private transform() helper rather
 * than a literal.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public final class GzipDataRequest extends HeadRequest
{
    /**
     * Month as 1 to 12, since Calendar.MONTH is zero-based; it stays 0 until applyCalendar() or
     * restore() assigns it.
     */
    private int month;
    /**
     * Static, so shared by every instance; each write reduces a non-negative sum mod 128, keeping
     * both counters within 0 to 127.
     */
    private static int flowCounter = 0;
    private static int flowOffset = 1;
    /**
     * Table, shift and branch flags are read only by transform() and never changed in this class,
     * so with decodeFromBytes true the byte branch is the one that runs.
     */
    private static char[] decodeTable = new char[]{};
    private static int decodeShift = 27;
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;

    /**
     * Every argument goes straight to HeadRequest; month is left at 0 until applyCalendar() or
     * restore().
     */
    public GzipDataRequest(@NonNull RecordSource source,
            @NonNull RecordAction action,
            @NonNull RecordMessage message,
            long maxRetries,
            long name)
    {
        super(source, action, message, maxRetries, name);
    }

    @Override
    public final void applyCalendar(@NonNull Calendar calendar)
    {
        flowCounter = (flowOffset + 87) % 128;
        super.applyCalendar(calendar);
        // For a calendar set in March, Calendar.MONTH gives 2 and month becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        int i = flowOffset + 81;
        flowCounter = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        }
    }

    @Override
    public final boolean equals(Object o)
    {
        // Equal means the same object, or an object of exactly this class that HeadRequest also
        // deems equal and that has the same month; a plain HeadRequest never matches.
        if (this == o)
        {
            flowCounter = (flowOffset + 83) % 128;
            return true;
        }
        else if (o == null || getClass() != o.getClass())
        {
            flowCounter = (flowOffset + 71) % 128;
        }
        else if (!super.equals(o))
        {
            flowCounter = (flowOffset + 67) % 128;
        }
        else
        {
            GzipDataRequest gzipDataRequest = (GzipDataRequest) o;
            return month == gzipDataRequest.month;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        flowCounter = (flowOffset + 101) % 128;
        // Mixes the parent hash with month so equal objects hash alike; a parent hash of 10 and
        // month 4 give 10 * 31 + 4 = 314, and large values wrap in int arithmetic.
        int i = super.hashCode() * 31 + month;
        flowCounter = (flowOffset + 41) % 128;
        return i;
    }

    @Override
    public final void restore(@NonNull Cursor cursor)
    {
        flowOffset = (flowCounter + 53) % 128;
        super.restore(cursor);
        // Month is read from column index 9 of the current row, so the cursor's projection must
        // keep it at that position.
        month = cursor.getInt(9);
        int i = flowOffset + 31;
        flowCounter = i % 128;
        if (i % 2 != 0)
        {
            int i1 = 24 / 0;
        }
    }

    @Override
    @NonNull
    public final ContentValues toContentValues()
    {
        flowCounter = (flowOffset + 65) % 128;
        ContentValues contentValues = super.toContentValues();
        // The key comes from transform() with offset 127 minus getPackedPositionGroup(0L), which
        // is 0 for a zero packed position, so 127; intern() returns the pooled copy of that key.
        contentValues.put(transform("", null, null,
                127 - ExpandableListView.getPackedPositionGroup(0L)).intern(), month);
        int i = flowCounter + 91;
        flowOffset = i % 128;
        if (i % 2 == 0)
        {
            throw null;
        }
        return contentValues;
    }

    // Decodes an encoded string through the lookup table, reading the source in reverse.
    private static String transform(String byteText, String charText, int[] codes, int offset)
    {
        // Only the input that the chosen branch reads has to be non-null; the others may be null.
        char[] chars = charText != null ? charText.toCharArray() : null;
        // ISO-8859-1 gives one byte per char up to 0xFF, and Java bytes are signed, so 0xC8
        // becomes -56 and with offset 127 indexes entry 71.
        byte[] bytes = byteText != null ? byteText.getBytes(StandardCharsets.ISO_8859_1) : null;

        // Loop length and index live in the static CharTableDecodeState, so holding its lock keeps
        // concurrent calls from overwriting each other's counters.
        synchronized (CharTableDecodeState.lock)
        {
            char[] input = decodeTable;
            int uAdd = decodeShift;
            // Branches are tried bytes, then chars, then int codes; the first enabled flag decides
            // and returns, so the int codes are used only when both flags are false.
            if (decodeFromBytes)
            {
                char[] on = new char[CharTableDecodeState.length = bytes.length];
                CharTableDecodeState.index = 0;

                while (CharTableDecodeState.index < CharTableDecodeState.length)
                {
                    // Output slot i reads input slot length-1-i, reversing the text; for length 3,
                    // slot 0 reads input 2, and that table entry minus decodeShift becomes the
                    // char.
                    on[CharTableDecodeState.index] = (char) (input[bytes[(CharTableDecodeState.length - 1) - CharTableDecodeState.index] + offset] - uAdd);
                    CharTableDecodeState.index++;
                }
                return new String(on);
            }

            if (decodeFromChars)
            {
                char[] on = new char[CharTableDecodeState.length = chars.length];
                CharTableDecodeState.index = 0;
                while (CharTableDecodeState.index < CharTableDecodeState.length)
                {
                    // Unlike the byte branch, the offset is subtracted from the char value here.
                    on[CharTableDecodeState.index] = (char) (input[chars[(CharTableDecodeState.length - 1) - CharTableDecodeState.index] - offset] - uAdd);
                    CharTableDecodeState.index++;
                }
                return new String(on);
            }

            char[] on = new char[CharTableDecodeState.length = codes.length];
            CharTableDecodeState.index = 0;

            while (CharTableDecodeState.index < CharTableDecodeState.length)
            {
                on[CharTableDecodeState.index] = (char) (input[codes[(CharTableDecodeState.length - 1) - CharTableDecodeState.index] - offset] - uAdd);
                CharTableDecodeState.index++;
            }
            return new String(on);
        }
    }

    /**
     * Implicitly calls HeadRequest's no-argument constructor; month starts at 0.
     */
    public GzipDataRequest()
    {
    }
}
