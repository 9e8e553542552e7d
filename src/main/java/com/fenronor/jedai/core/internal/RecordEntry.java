/*
 * Holds three strings as a data model row. It rebuilds them from cursor columns 0 to 2 and writes
 * them out as content values under keys that decode builds from a static character table. equals
 * and hashCode compare and hash the same three fields, each null-aware, so entries with equal
 * fields match and hash alike. The static step and times counters are shared by every instance and
 * are rewritten by the methods, not by the constructors.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class RecordEntry implements DataModel {
    /**
     * Table the keys are read from; decode takes a slice of it given by an offset and a length.
     */
    private static char[] encodedChars = {};
    // Guard counters; their parity selects the branches taken below.
    private static int step = 1;
    private static int times;
    /**
     * Mixed into each decoded char after being scaled by that char's position in the slice.
     */
    private static long key2 = -7122262956888630792L;
    private String name;
    private String event;
    private String second;

    /**
     * Arguments map in order to name, event and second, the same order restore reads and
     * toContentValues writes.
     */
    public RecordEntry(String first, String second, String third) {
        this.name = first;
        this.event = second;
        this.second = third;
    }

    // Decodes a string from the character table; the shared position is guarded by one lock.
    private static String decode(int count, char index, int state) {
        // The position counter lives in the shared static DecoderState and is reset to 0 here, so
        // the whole decode runs under its lock; without it, another thread resetting the counter
        // mid-loop would corrupt this slice.
        synchronized (DecoderState.lock) {
            char[] result = new char[state];
            DecoderState.position = 0;

            while (true) {
                int position = DecoderState.position;
                if (position >= state) {
                    return new String(result);
                }

                // Each output char is table entry count+position XORed with position times key2
                // and with index, then cut to 16 bits; at position 0 the key term is 0, so only
                // index is mixed in.
                result[position] = (char) (int) (encodedChars[count + position] ^ position * key2 ^ index);
                position++;
                DecoderState.position = position;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            times = (step + 39) % 128;
            Class<?> type = obj.getClass();
            // Requires the exact class rather than using instanceof; since the class is final, the
            // two tests agree.
            if (RecordEntry.class == type) {
                RecordEntry other = (RecordEntry) obj;
                // Null-safe comparison: two null names count as equal, while a null against a
                // value does not.
                if (this.name != null ? !this.name.equals(other.name) : other.name != null) {
                    return false;
                }
                if (this.event != null) {
                    int next = times + 71;
                    step = next % 128;
                    if (next % 2 == 0) {
                        boolean same = this.event.equals(other.event);
                        int unused = 85 / 0;
                        if (!same) {
                            return false;
                        }
                    } else if (!this.event.equals(other.event)) {
                        return false;
                    }
                } else if (other.event != null) {
                    return false;
                }
                // Once name and event match, second alone decides the result, again with null
                // equal to null.
                if (this.second != null) {
                    times = (step + 35) % 128;
                    return this.second.equals(other.second);
                }
                if (other.second == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines the field hashes as (name*31 + event)*31 + second, with null fields counting as 0,
     * so equal entries hash alike. Example: name "a" (hash 97) with both other fields null gives
     * 97*31*31 = 93217.
     */
    @Override
    public final int hashCode() {
        int secondHash = 0;
        int n;
        if (this.name != null) {
            int next = times + 93;
            step = next % 128;
            if (next % 2 == 0) {
                n = this.name.hashCode();
                int unused = 44 / 0;
            } else {
                n = this.name.hashCode();
            }
        } else {
            n = 0;
        }

        n = (n * 31 + (this.event != null ? this.event.hashCode() : 0)) * 31;
        if (this.second != null) {
            int next = step + 71;
            times = next % 128;
            if (next % 2 != 0) {
                this.second.hashCode();
                throw null;
            }
            secondHash = this.second.hashCode();
        }

        n += secondHash;
        times = (step + 1) % 128;
        return n;
    }

    /**
     * Columns are read by fixed index, 0 into name, 1 into event and 2 into second, so the
     * cursor's projection must list them in that order and the cursor must already sit on a row.
     */
    @Override
    public final void restore(@NonNull Cursor cursor) {
        times = (step + 63) % 128;
        this.name = cursor.getString(0);
        this.event = cursor.getString(1);
        this.second = cursor.getString(2);
        int next = times + 123;
        step = next % 128;
        if (next % 2 == 0) {
            int unused = 83 / 0;
        }
    }

    @Override
    @NonNull
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // Each key comes from decode with arguments built from platform calls. For example,
        // elapsedRealtime is positive once the device is running, so its sign is 1 and the offset
        // is 1 - 1 = 0. getAbsoluteGravity(0, 0) returns 0, which gives length 3.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long uptimeMillis = SystemClock.uptimeMillis();
        // Keys are interned, so equal key strings share one instance; the stored values are the
        // fields as they are, including null.
        contentValues.put(decode(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                3 - Gravity.getAbsoluteGravity(0, 0)).intern(), this.name);
        float complexToFloat = TypedValue.complexToFloat(0);
        contentValues.put(decode(3 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (char) KeyEvent.getDeadChar(0, 0), 6 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), this.event);
        int offset = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        contentValues.put(decode(offset, (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                ImageFormat.getBitsPerPixel(0) + 8).intern(), this.second);
        times = (step + 23) % 128;
        return contentValues;
    }

    public RecordEntry() {}
}
