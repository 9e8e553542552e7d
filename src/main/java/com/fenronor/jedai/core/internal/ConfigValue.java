/*
 * Holds one configuration value tagged with a Stats.Type and fills its string, decimal or integer
 * slot from a database cursor according to that type's data type. readFromCursor writes only the
 * slot matching the data type, and the other two keep their defaults (null, 0.0, 0) unless the
 * four-argument constructor set them. The getters and toString also update two static counters
 * shared by every instance. Column names and text labels come from decodeString, which runs under
 * a class-wide lock.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.stats.Stats;

public final class ConfigValue {
    private final Stats.Type type;
    private String stringValue;
    private double doubleValue;
    private int intValue;
    /**
     * Static key mixed into every character that decodeString processes; it is shared by all
     * instances.
     */
    private static long decodeKey = 7537790128039814834L;
    /**
     * opIndex and opCounter are static rather than per instance, so a call on any ConfigValue
     * changes them. Their parity steers the branches in readFromCursor, getType, getDoubleValue
     * and getStringValue, which means one call's path can depend on earlier calls to other
     * instances.
     */
    private static int opIndex;
    private static int opCounter = 1;

    /**
     * Leaves all three value slots at their defaults until readFromCursor runs.
     */
    public ConfigValue(@NonNull Stats.Type type) {
        this.type = type;
    }

    public ConfigValue(Stats.Type type, String stringValue, double doubleValue, int intValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.doubleValue = doubleValue;
        this.intValue = intValue;
    }

    public final void readFromCursor(Cursor cursor) {
        int i = opCounter + 61;
        opIndex = i % 128;
        if (i % 2 != 0) {
            type.getDataType().ordinal();
            throw null;
        }
        // Columns are looked up with getColumnIndexOrThrow, so a cursor lacking the expected
        // column raises IllegalArgumentException instead of reading a wrong index. The cursor must
        // already be positioned on a row.
        switch (type.getDataType()) {
            case STRING:
                stringValue = cursor.getString(cursor.getColumnIndexOrThrow(decodeString("",
                        ViewConfiguration.getTouchSlop() >> 8).intern()));
                break;

            case DECIMAL:
                doubleValue = cursor.getDouble(cursor.getColumnIndexOrThrow(decodeString("",
                        TextUtils.indexOf("", "", 0, 0)).intern()));
                break;

            case INTEGER:
                intValue = cursor.getInt(cursor.getColumnIndexOrThrow(decodeString("",
                        -1 - android.os.Process.getGidForName("")).intern()));
                opIndex = (opCounter + 29) % 128;
                break;

            // Any other data type leaves every value slot unchanged.
            default:
                break;
        }
    }

    public final Stats.Type getType() {
        int i = opIndex + 47;
        int next = i % 128;
        opCounter = next;
        Stats.Type type;
        if (i % 2 == 0) {
            type = this.type;
            int unused = 28 / 0;
        } else {
            type = this.type;
        }
        next += 69;
        opIndex = next % 128;
        return type;
    }

    public final double getDoubleValue() {
        int i = opCounter + 7;
        opIndex = i % 128;
        double d;
        if (i % 2 != 0) {
            d = doubleValue;
            int unused = 31 / 0;
        } else {
            d = doubleValue;
        }
        return d;
    }

    @Override
    public final String toString() {
        // The result interleaves decoded labels with the type, the quoted string value, the double
        // and the int, and ends with a closing brace; a null string value prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString("", View.resolveSizeAndState(0, 0, 0)).intern());
        sb.append(this.type);
        sb.append(decodeString("", ViewConfiguration.getFadingEdgeLength() >> 16).intern());
        sb.append(this.stringValue);
        sb.append('\'');
        sb.append(decodeString("", Color.blue(0)).intern());
        sb.append(this.doubleValue);
        sb.append(decodeString("", -1 - ImageFormat.getBitsPerPixel(0)).intern());
        sb.append(this.intValue);
        sb.append('}');
        String text = sb.toString();
        opCounter = (opIndex + 17) % 128;
        return text;
    }

    /**
     * Reads intValue with no branch at all and only advances opCounter.
     */
    public final int getIntValue() {
        int index = opIndex;
        int value = intValue;
        opCounter = (index + 125) % 128;
        return value;
    }

    public final String getStringValue() {
        int counter = opCounter;
        int i = counter + 31;
        opIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        String str = stringValue;
        counter += 55;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return str;
    }

    // Decodes an encoded string constant; the first four chars of the decoded buffer are a header.
    private static String decodeString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The lock is held for the whole loop because the index and position it uses are static
        // fields of DecoderState. Without it, two threads decoding at once would overwrite each
        // other's progress.
        synchronized (DecoderState.lock) {
            char[] cArr = DecoderState.prepare(decodeKey, charArray, i);
            DecoderState.index = 4;
            while (true) {
                int index = DecoderState.index;
                if (index >= cArr.length) {
                    return new String(cArr, 4, cArr.length - 4);
                }
                index -= 4;
                DecoderState.position = index;
                int current = DecoderState.index;
                cArr[current] = (char) (int) (cArr[current] ^ cArr[current % 4]
                        ^ DecoderState.position * decodeKey);
                DecoderState.index++;
            }
        }
    }
}
