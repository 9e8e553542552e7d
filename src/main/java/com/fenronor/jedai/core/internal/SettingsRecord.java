/*
 * Holds a key, name and value string triple as a DataModel. It can fill itself from a database
 * Cursor and export itself as ContentValues. equals and hashCode combine all three fields
 * null-safely, so records with the same strings act as the same entry in hash-based collections.
 * The export builds its map keys at runtime with decode, which reads the shared encodedChars table
 * under a class-wide lock. The static counters are shared by every instance and rewritten by the
 * methods below, always reduced modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class SettingsRecord implements DataModel {

    // Counters driving the opaque branch checks below
    private static int flowState;
    /**
     * Starts at 1 while flowState starts at 0. Every later assignment to either counter is a
     * non-negative sum taken modulo 128, so both stay within 0 to 127.
     */
    private static int flowCheck = 1;
    /**
     * XOR factor in decode. It is multiplied by each character's position before being combined
     * with the mask.
     */
    private static long xorKey = 7273436539262119388L;
    /**
     * Source characters for decode. offset plus length must stay within this array, or decode
     * throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars = {};

    /**
     * Any of the three fields may be null. restore overwrites all of them, so the fields are
     * mutable despite the record-like use.
     */
    private String key;
    private String name;
    private String value;

    public SettingsRecord(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    // Decodes a string of the given length from encodedChars, starting at offset
    private static String decode(int offset, char mask, int length) {
        // The lock guards DecodeState.index, a loop counter shared by all callers, so concurrent
        // decode calls cannot interleave positions.
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            DecodeState.index = 0;
            while (true) {
                int index = DecodeState.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Each source char is XORed with position times xorKey and with the mask, computed
                // as a long. The casts then keep only the low 16 bits as the output char.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ mask);
                index++;
                DecodeState.index = index;
            }
        }
    }

    /**
     * Equal when o is this same object, or when it is exactly a SettingsRecord whose key, name and
     * value each match, with null matching only null.
     */
    @Override public final boolean equals(Object o) {
        if (this == o) {
            flowCheck = (flowState + 47) % 128;
            return true;
        }

        if (o != null) {
            int i = flowState + 5;
            flowCheck = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            // Uses an exact class comparison rather than instanceof. Because the class is final,
            // only SettingsRecord instances can pass.
            Class<?> otherClass = o.getClass();
            if (SettingsRecord.class == otherClass) {
                SettingsRecord settingsRecord = (SettingsRecord) o;

                String key = this.key;
                if (key != null) {
                    int i1 = flowState + 31;
                    flowCheck = i1 % 128;

                    if (i1 % 2 == 0) {
                        key.equals(settingsRecord.key);
                        throw null;
                    }
                    if (!key.equals(settingsRecord.key)) {
                        flowCheck = (flowState + 51) % 128;
                        return false;
                    }
                } else if (settingsRecord.key != null) {
                    flowCheck = (flowState + 51) % 128;
                    return false;
                }

                String name = this.name;
                if (name != null ? !name.equals(settingsRecord.name) : settingsRecord.name != null) {
                    return false;
                }

                // The last field decides the result directly: a null value matches only a null
                // otherValue.
                String value = this.value;
                String otherValue = settingsRecord.value;
                if (value != null) {
                    return value.equals(otherValue);
                }

                return otherValue == null;
            }
        }
        return false;
    }

    /**
     * Returns the name field and, as a side effect, rewrites both shared counters.
     */
    public final String getName() {
        int i = flowCheck = (flowState + 7) % 128;
        String name = this.name;
        int i1 = i + 119;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return name;
    }

    /**
     * Uses the usual 31-multiplier fold over key, name and value, with a null field contributing
     * 0. For example, key "a" (hash 97) with null name and value gives (97*31 + 0)*31 + 0 = 93217.
     */
    @Override public final int hashCode() {
        String key = this.key;
        int i = 0;
        int keyHash;

        if (key != null) {
            flowCheck = (flowState + 73) % 128;
            keyHash = key.hashCode();
            flowCheck = (flowState + 111) % 128;
        } else {
            keyHash = 0;
        }

        int i1 = keyHash * 31;

        String name = this.name;
        int nameHash;
        if (name != null) {
            nameHash = name.hashCode();
        } else {
            flowCheck = (flowState + 35) % 128;
            nameHash = 0;
        }

        int i2 = (i1 + nameHash) * 31;

        String value = this.value;
        if (value != null) {
            i = value.hashCode();
            flowCheck = (flowState + 43) % 128;
        }

        return i2 + i;
    }

    /**
     * Overwrites all three fields from the cursor's current row, so the cursor must already be
     * positioned on a row. When flowState is even, columns 0, 1 and 2 are read into key, name and
     * value.
     */
    @Override public final void restore(@NonNull Cursor cursor) {
        int i = flowState + 117;
        flowCheck = i % 128;
        String string;
        if (i % 2 == 0) {
            key = cursor.getString(0);
            name = cursor.getString(0);
            string = cursor.getString(4);
        } else {
            key = cursor.getString(0);
            name = cursor.getString(1);
            string = cursor.getString(2);
        }

        value = string;
    }

    /**
     * Puts key, name and value under three interned keys produced by decode. Every decode argument
     * is computed at runtime from Android helper calls made with zero or fixed inputs.
     */
    @Override @NonNull public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(decode(View.MeasureSpec.getMode(0),
                (char) (20989 - (ViewConfiguration.getFadingEdgeLength() >> 16)), View.MeasureSpec.getSize(0) + 7)
                .intern(), key);
        values.put(decode(55 - AndroidCharacter.getMirror('0'), (char) (KeyEvent.getDeadChar(0, 0) + 6920),
                7 - View.resolveSizeAndState(0, 0, 0)).intern(), name);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The nested ternary is the sign of the returned degrees, so the offset is 14 minus -1, 0
        // or 1.
        int offset = 14 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        char mask = (char) (36263 - Color.argb(0, 0, 0, 0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // Here the sign is inverted. A negative packed position adds one to the base length of 10,
        // and a positive one subtracts one.
        values.put(decode(offset, mask, 10 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                .intern(), value);
        // Updates only the shared counter and has no effect on the returned map.
        flowState = (flowCheck + 11) % 128;
        return values;
    }

    /**
     * Leaves all fields null until restore fills them. equals and hashCode both accept that state.
     */
    public SettingsRecord() {}

}
