/*
 * Builds the six strings of TABLE_NAME_ARRAY once, in the static initializer, by decoding them
 * from a packed byte table. initDecoding must run first to set the table and the offsets that
 * decode reads. decode then rebuilds each string character by character under the MixedByteState
 * lock. Every name is formed by passing a shared decoded prefix and a separately decoded suffix to
 * GeofencingClient.setVersion.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;

public final class Clusters extends LocationHistoryContract {
    /**
     * Packed table read by decode; when it is null decode falls back to encodedShorts, so one of
     * the two must be set before any decode call.
     */
    private static byte[] encodedBytes;
    private static int charBase;
    private static int opaqueState;
    /**
     * Added to every offset passed to decode to turn it into an index into the table.
     */
    private static int indexBase;
    /**
     * Added to the length argument of decode and to any length read from the table.
     */
    private static int valueOffset;
    private static short[] encodedShorts;
    private static int opaqueResult;
    public static final String[] TABLE_NAME_ARRAY;
    /**
     * SQL statements run by DatabaseScriptSetup. They are hidden strings of the SDK that can't be had,
     * so the list is empty, like the tree's other emptied string tables.
     */
    public static final String[] SQL_STATEMENTS = {};

    // Decodes one string from the encoded table, walking it backwards from the given offset.
    private static String decode(int length, int firstChar, short delta, byte mask, int offset) {
        String result;
        // Every step reads and writes static fields of MixedByteState, so the lock keeps two
        // threads from decoding at once and mixing their index and previous-character state.
        synchronized (MixedByteState.lock) {
            StringBuilder sb = new StringBuilder();
            int base = valueOffset;
            int count = length + base;
            int adjust = 0;
            // A sum of -1 means the caller gave no length: adjust becomes 1 and the real length is
            // read from the table entry at indexBase plus offset, again plus valueOffset; for
            // example a length of -101 with valueOffset 100 takes this path.
            if (count == -1) {
                adjust = 1;
            }
            if (adjust != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    count = (byte) (bytes[indexBase + offset] + base);
                } else {
                    count = (short) (encodedShorts[indexBase + offset] + base);
                }
            }
            // A count of zero or less yields the empty string.
            if (count > 0) {
                // Starts at the far end of the string's entries and walks down, so the table holds
                // each string back to front; adjust skips past the length entry when one was read.
                MixedByteState.index = offset + count - 2 + indexBase + adjust;
                MixedByteState.mask = mask;
                // The first character comes from the argument rather than the table, which is why
                // only count minus one entries are read below.
                sb.append(MixedByteState.current = (char) (firstChar + charBase));
                MixedByteState.previous = MixedByteState.current;
                MixedByteState.count = 1;
                while (MixedByteState.count < count) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte value = bytes[MixedByteState.index--];
                        // Each character is the previous one plus the entry shifted by delta and
                        // XORed with mask, so one wrong entry also changes every later character.
                        MixedByteState.current = (char) (MixedByteState.previous + ((byte) (value + delta) ^ MixedByteState.mask));
                    } else {
                        short value = encodedShorts[MixedByteState.index--];
                        MixedByteState.current = (char) (MixedByteState.previous + ((short) (value + delta) ^ MixedByteState.mask));
                    }
                    sb.append(MixedByteState.current);
                    MixedByteState.previous = MixedByteState.current;
                    MixedByteState.count++;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    static {
        opaqueResult = 1;
        // Must precede the first decode call, since decode reads the table, charBase, indexBase
        // and valueOffset set there; with both tables still null decode would throw a
        // NullPointerException.
        initDecoding();
        String[] names = new String[6];
        int firstLength = KeyEvent.normalizeMetaState(0) - 101;
        int firstChar = (ViewConfiguration.getTouchSlop() >> 8) - 268834175;
        short firstDelta = (short) (ExpandableListView.getPackedPositionChild(0L) + 101);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // Each decode argument is a constant combined with an Android call on zero or empty input;
        // this decoded prefix is shared by all six names and interned like each suffix.
        String prefix = decode(firstLength, firstChar, firstDelta,
                (byte) (21 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
                TextUtils.getOffsetBefore("", 0) + 1294151065).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // Each name is the result of GeofencingClient.setVersion on the prefix and a separately
        // decoded suffix, each read at its own table offset.
        names[0] = GeofencingClient.setVersion(prefix,
                decode((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 100,
                -268834175 - Drawable.resolveOpacity(0, 0), (short) (Color.blue(0) - 65),
                (byte) (TextUtils.indexOf("", '0') + 70), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1294151073)
                .intern());
        int secondLength = (ViewConfiguration.getTapTimeout() >> 16) - 101;
        int secondChar = (android.os.Process.myTid() >> 22) - 268834186;
        short secondDelta = (short) (View.resolveSizeAndState(0, 0, 0) + 81);
        byte secondMask = (byte) (54 - TextUtils.indexOf("", ""));
        long secondPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        names[1] = GeofencingClient.setVersion(prefix,
                decode(secondLength, secondChar, secondDelta, secondMask,
                1294151084 - (secondPackedPosition < 0L ? -1 : secondPackedPosition == 0L ? 0 : 1)).intern());
        int thirdLength = -101 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int thirdChar = -268834172 - TextUtils.indexOf("", '0', 0, 0);
        short thirdDelta = (short) (Gravity.getAbsoluteGravity(0, 0) - 78);
        float minVolume = AudioTrack.getMinVolume();
        String third = GeofencingClient.setVersion(prefix,
                decode(thirdLength, thirdChar, thirdDelta, (byte) (-25 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                Color.alpha(0) + 1294151093).intern());
        String fourth = GeofencingClient.setVersion(prefix,
                decode(-101 - TextUtils.getCapsMode("", 0, 0), -268834184 - TextUtils.lastIndexOf("", '0', 0),
                (short) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 124),
                (byte) (-11 - (android.os.Process.myPid() >> 22)), 1294151101 - View.resolveSize(0, 0)).intern());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int fifthLength = -100 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int fifthChar = -268834176 - TextUtils.indexOf("", '0', 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        short fifthDelta = (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 78);
        byte fifthMask = (byte) (-109 - Color.green(0));
        float pointLength = PointF.length(0.0F, 0.0F);
        String fifth = GeofencingClient.setVersion(prefix,
                decode(fifthLength, fifthChar, fifthDelta, fifthMask, 1294151118 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern());
        int sixthLength = -102 - TextUtils.lastIndexOf("", '0');
        int sixthChar = -268834171 - (ViewConfiguration.getPressedStateDuration() >> 16);
        short sixthDelta = (short) (127 - (KeyEvent.getMaxKeyCode() >> 16));
        float secondPointLength = PointF.length(0.0F, 0.0F);
        String sixth = GeofencingClient.setVersion(prefix,
                decode(sixthLength, sixthChar, sixthDelta, (byte) ((secondPointLength > 0.0F ? 1 : secondPointLength == 0.0F ? 0 : -1) - 48),
                1294151183 - AndroidCharacter.getMirror('0')).intern());
        // Slots 2 to 5 are filled only after all suffixes are decoded, and the finished array
        // becomes visible through the single assignment to TABLE_NAME_ARRAY.
        names[2] = third;
        names[3] = fourth;
        names[4] = fifth;
        names[5] = sixth;
        TABLE_NAME_ARRAY = names;
        int check = opaqueState + 91;
        opaqueResult = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    public static void initDecoding() {
        // Together with indexBase and valueOffset these values fix how decode maps its arguments
        // onto the table; calling this again just restores the same values.
        charBase = 268834251;
        encodedBytes = new byte[]{-92, -122, -81, 124, -94, -121, 125, -46, -88, -2, -126, -111, -28, -5, -124, -15,
                -105, -4, -14, -89, -92, -49, -29, -120, 122, -45, -27, -61, -92, 56, 52, 106, 98, 46, 104, 19, -83,
                -114, -120, 119, -112, 119, 93, -87, 122, -126, -120, 88, -117, -100, -127, 118, 88, -83, -27, -70, -76,
                -3, -63, -72, -28, -45, -62, -71, -30, -77, -51, -70, -76, -3, -79, -87, 85, 70, -73, -80, 87, -90, 68,
                -81, -91, 116, 113, -21, 94, 82, -84, -92, 88, -82, 115};
        indexBase = -1294151065;
        valueOffset = 100;
    }
}
