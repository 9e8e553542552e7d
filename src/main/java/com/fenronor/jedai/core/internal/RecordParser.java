/*
 * Turns one tab-tagged text line into a typed record. parse reads the text before the first tab,
 * matches it against RecordType constant names and hands the whole line to one private parser per
 * type. Each parser calls splitFields, which trims the line, splits it on a separator produced by
 * decode and logs when the field count differs from what that type expects. The parser then
 * converts the fields by position into a record object. decode relies on the static keys set by
 * initKeys in the static initializer, and all parsers share the static state and lastState
 * counters, which are advanced modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

import androidx.annotation.NonNull;

public class RecordParser {
    private static final JedAILogger LOGGER = JedAILogger.getLogger(RecordParser.class);
    /**
     * Counters kept in 0..127 by the % 128 updates spread through the parsers. The static
     * initializer sets state to (0 + 121) % 128 = 121, because lastState still has its default 0
     * at that point.
     */
    private static int state = 1;

    /**
     * Key words read by decode. They stay zero until initKeys runs, which the static initializer
     * does before any decode call.
     */
    private static char key0;

    private static char key1;

    private static char key2;

    private static char key3;
    private static int lastState;

    static {
        initKeys();
        state = (RecordParser.lastState + 121) % 128;
    }

    @NonNull
    private static TextRecord parseText(@NonNull String str) {
        // Expects three fields: the tag, a long at index 1 and text at index 2. The TextRecord
        // constructor takes the text first and the long second.
        String[] fields = splitFields(str, 3, RecordType.parser);
        TextRecord textRecord = new TextRecord(fields[2], Long.parseLong(fields[1]));
        int i = state;
        lastState = (i + 119) % 128;
        if ((i + 119) % 2 != 0) {
            @SuppressWarnings("divzero") int i2 = 48 / 0;
        }
        return textRecord;
    }

    @NonNull
    private static CountRecord parseCount(@NonNull String str) {
        // Expects three fields: the tag, a long at index 1 and an int at index 2. Malformed
        // numbers surface as NumberFormatException from the parse calls, which this method does
        // not catch.
        String[] fields = splitFields(str, 3, RecordType.parseDelimitedFrom);
        CountRecord countRecord = new CountRecord(Long.parseLong(fields[1]), Integer.parseInt(fields[2]));
        state = (lastState + 45) % 128;
        if ((lastState + 45) % 2 == 0) {
            throw null;
        }
        return countRecord;
    }

    @NonNull
    private static FlaggedRecord parseFlagged(@NonNull String str) {
        // Expects five fields after splitting: the tag, then a long, an int, a boolean and a long.
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other text
        // silently becomes false instead of failing.
        String[] fields = splitFields(str, 5, RecordType.getDefaultInstance);
        FlaggedRecord flaggedRecord = new FlaggedRecord(Long.parseLong(fields[1]), Integer.parseInt(fields[2]), Boolean.parseBoolean(fields[3]), Long.parseLong(fields[4]));
        int i = state;
        lastState = (i + 49) % 128;
        if (!((i + 49) % 2 != 0)) {
            return flaggedRecord;
        }
        throw null;
    }

    // Decrypts the characters pairwise with a TEA-style cipher and keeps the first length chars.
    private static String decode(String str, int length) {
        // A null str leaves charArray null, so the length read below throws NullPointerException.
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        // The cursor IntFlags.position is a shared static, so the lock keeps concurrent decode
        // calls from moving each other's position. Code that touches that field outside the lock
        // would break this.
        synchronized (IntFlags.LOCK) {
            char[] output = new char[charArray.length];
            IntFlags.position = 0;
            char[] block = new char[2];
            // Input is consumed two chars at a time and index position + 1 is read, so an
            // odd-length input throws ArrayIndexOutOfBoundsException on its last char.
            while (IntFlags.position < charArray.length) {
                block[0] = charArray[IntFlags.position];
                block[1] = charArray[IntFlags.position + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char v1 = block[1];
                    char v0 = block[0];
                    // Each round updates the second char first and then uses that new value to
                    // update the first. Swapping these two steps would yield different output.
                    char newV1 = (char) (v1 - ((key2 + (v0 << 4)) ^ ((v0 + sum) ^ (key3 + (v0 >>> 5)))));
                    block[1] = newV1;
                    char oldV0 = block[0];
                    block[0] = (char) (oldV0 - ((key1 + (newV1 >>> 5)) ^ ((key0 + (newV1 << 4)) ^ (newV1 + sum))));
                    // sum starts at a fixed value and drops by a fixed step after each of the 16
                    // rounds, so every two-char block runs the same key schedule.
                    sum -= 40503;
                }
                output[IntFlags.position] = block[0];
                output[IntFlags.position + 1] = block[1];
                IntFlags.position += 2;
            }
            // Only the first length chars are kept. A length above the input length throws
            // StringIndexOutOfBoundsException.
            return new String(output, 0, length);
        }
    }

    @NonNull
    private static MotionRecord parseMotion(@NonNull String str) {
        // Expects four fields: the tag, a long, then two floats.
        String[] fields = splitFields(str, 4, RecordType.getSize1);
        MotionRecord motionRecord = new MotionRecord(Long.parseLong(fields[1]), Float.parseFloat(fields[2]), Float.parseFloat(fields[3]));
        state = (lastState + 59) % 128;
        if (!((lastState + 59) % 2 == 0)) {
            return motionRecord;
        }
        throw null;
    }

    private static ParsedRecord parseLabeled(String str) {
        // Same layout as parseText: a long at index 1 and label text at index 2, passed to the
        // constructor text first.
        String[] fields = splitFields(str, 3, RecordType.PlaceV1$Place);
        LabeledRecord labeledRecord = new LabeledRecord(fields[2], Long.parseLong(fields[1]));
        state = (lastState + 67) % 128;
        return labeledRecord;
    }

    @NonNull
    private static LocationFix parseLocation(@NonNull String str) {
        // Expects six fields: the tag, a long, three floats and a final long. For example, a line
        // with only five fields is logged by splitFields and then fails here with
        // ArrayIndexOutOfBoundsException at fields[5].
        String[] fields = splitFields(str, 6, RecordType.PlaceV1$Manifest);
        LocationFix locationFix = new LocationFix(Long.parseLong(fields[1]), Float.parseFloat(fields[2]), Float.parseFloat(fields[3]), Float.parseFloat(fields[4]), Long.parseLong(fields[5]));
        lastState = (state + 27) % 128;
        return locationFix;
    }

    @NonNull
    private static IdRecord parseId(@NonNull String str) {
        // Expects three fields: a long at index 1 and an int at index 2, the same shape as
        // parseCount.
        String[] fields = splitFields(str, 3, RecordType.getId);
        IdRecord idRecord = new IdRecord(Long.parseLong(fields[1]), Integer.parseInt(fields[2]));
        lastState = (state + 41) % 128;
        return idRecord;
    }

    @NonNull
    private static ClientRecord parseClient(@NonNull String str) {
        // Expects eleven fields. Index 2 names the Location provider, and indexes 3 to 10 fill
        // latitude, longitude, altitude, accuracy, speed, bearing, wall-clock time and
        // elapsed-realtime nanos in that order. Index 1 becomes the record's long. The log label
        // is always clearVersion, even when parse routed a setVersion line here.
        String[] fields = splitFields(str, 11, RecordType.clearVersion);
        Location location = new Location(fields[2]);
        location.setLatitude(Double.parseDouble(fields[3]));
        location.setLongitude(Double.parseDouble(fields[4]));
        location.setAltitude(Double.parseDouble(fields[5]));
        location.setAccuracy(Float.parseFloat(fields[6]));
        location.setSpeed(Float.parseFloat(fields[7]));
        location.setBearing(Float.parseFloat(fields[8]));
        location.setTime(Long.parseLong(fields[9]));
        location.setElapsedRealtimeNanos(Long.parseLong(fields[10]));
        // The boolean argument comes from the tag text in fields[0], not from the field values: it
        // is true when the tag contains the string decode returns.
        ClientRecord clientRecord = new ClientRecord(Long.parseLong(fields[1]), location, fields[0].contains(decode("", (ViewConfiguration.getTapTimeout() >> 16) + 9).intern()));
        state = (lastState + 49) % 128;
        return clientRecord;
    }

    public static void initKeys() {
        // Fixed key words read by decode's rounds. Changing any of them changes every decoded
        // string, including the split separator and the log message.
        key0 = '\u743d';
        key1 = '\u7baf';
        key2 = '\u73cb';
        key3 = '\u36b8';
    }

    /**
     * A line with no tab makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException. Tags are compared case-sensitively with equals against each
     * RecordType constant's name(). For example, a line that starts with getId's name followed by
     * a tab goes to parseId.
     */
    public final ParsedRecord parse(String str) {
        if (str == null) {
            state = (lastState + 19) % 128;
            if (!((lastState + 19) % 2 == 0)) {
                return null;
            }
            throw null;
        }
        String substring = str.substring(0, str.indexOf('\t'));
        if (substring.equals(RecordType.getId.name())) {
            return parseId(str);
        }
        if (substring.equals(RecordType.PlaceV1$Manifest.name())) {
            return parseLocation(str);
        }
        if (substring.equals(RecordType.getSize1.name())) {
            return parseMotion(str);
        }
        if (substring.equals(RecordType.clearSize1.name())) {
            return parseDevice(str);
        }
        if (substring.equals(RecordType.getDefaultInstance.name())) {
            return parseFlagged(str);
        }
        if (substring.equals(RecordType.clearVersion.name())) {
            return parseClient(str);
        }
        // Both client tags, clearVersion and setVersion, share parseClient.
        if (substring.equals(RecordType.setVersion.name())) {
            return parseClient(str);
        }
        // The last three tags are checked through nested negations. parseDelimitedFrom goes to
        // parseCount, parser goes to parseText and PlaceV1$Place goes to parseLabeled. Any
        // unrecognised tag reaches return null, so callers must check the result.
        if (!substring.equals(RecordType.parseDelimitedFrom.name())) {
            if (!substring.equals(RecordType.parser.name())) {
                if (substring.equals(RecordType.PlaceV1$Place.name())) {
                    ParsedRecord parseLabeled = parseLabeled(str);
                    lastState = (state + 93) % 128;
                    return parseLabeled;
                }
            } else {
                state = (lastState + 61) % 128;
                return parseText(str);
            }
        } else {
            int i = state;
            lastState = (i + 67) % 128;
            if (!((i + 67) % 2 != 0)) {
                return parseCount(str);
            }
            parseCount(str);
            throw null;
        }
        return null;
    }

    @NonNull
    private static DeviceRecord parseDevice(@NonNull String str) {
        BluetoothDevice bluetoothDevice;
        lastState = (state + 51) % 128;
        // Expects five fields: the tag, a long, a device string at index 2 and two ints.
        String[] fields = splitFields(str, 5, RecordType.clearSize1);
        // The Parcel comes from the shared pool and is recycled in finally, so it is returned even
        // when device creation fails.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(fields[2]);
            // Rewinds to the start so createFromParcel reads the string just written. Without
            // this, the read would start past the data.
            parcel.setDataPosition(0);
            bluetoothDevice = BluetoothDevice.CREATOR.createFromParcel(parcel);
            state = (lastState + 17) % 128;
        } catch (Throwable unused) {
            bluetoothDevice = null;
        } finally {
            parcel.recycle();
        }
        return new DeviceRecord(Long.parseLong(fields[1]), bluetoothDevice, Integer.parseInt(fields[3]), Integer.parseInt(fields[4]));
    }

    @NonNull
    private static String[] splitFields(@NonNull String str, int expectedCount, RecordType recordType) {
        lastState = (state + 115) % 128;
        // trim drops surrounding whitespace, such as a trailing newline, before splitting.
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty fields, so a line ending in empty fields reports a smaller count.
        String[] split = str.trim().split(decode("", TextUtils.indexOf("", "") + 2).intern());
        if (split.length != expectedCount) {
            // A count mismatch is only logged, with the type name and the actual count. The array
            // is returned anyway, so too few fields fail later at the caller's index and extra
            // fields are ignored.
            LOGGER.error(decode("", KeyEvent.normalizeMetaState(0) + 45).intern(), recordType.name(), Integer.valueOf(split.length));
        }
        lastState = (state + 79) % 128;
        return split;
    }
}
