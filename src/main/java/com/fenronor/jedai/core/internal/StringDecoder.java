package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Utility class that decodes encoded strings at runtime.
 */
public final class StringDecoder implements BaseColumns {

    private static int sCharBase;
    private static short[] sShortData;
    private static int sKeyOffset;
    private static char[] sCharData;
    private static int sIndexBase;
    private static long sXorMask;
    private static int sFlowSeed;
    private static byte[] sByteData;
    static final String[] STRINGS;
    private static int sFlowState;

    // Shared working state of the Kotlin string-table readers that synchronize on this class.
    public static final Object lock = new Object();
    public static int position;
    public static int index;
    public static int key;
    public static int pos;
    public static int tmp;

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] prepare(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] permute(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] decode(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }

    public static void initTables() {
        sCharBase = -1945849692;
        sByteData = new byte[]{}
                ;
        sIndexBase = 1677898375;
        sKeyOffset = 47;
        sXorMask = -5326226781464647575L;
        sCharData = new char[]{}
                ;
    }

    static {
        sFlowState = 1;
        initTables();
        String[] strArr_11 = new String[11];
        strArr_11[0] = decodeString(-44 - Color.green(0), (ViewConfiguration.getTouchSlop() >> 8) + 1945849787, (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (byte) (-46 - MotionEvent.axisFromString("")), -1677898375 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        strArr_11[1] = decodeChars(KeyEvent.getDeadChar(0, 0), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 3 - Color.green(0)).intern();
        strArr_11[2] = decodeString(-38 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), 1945849765 - (ViewConfiguration.getJumpTapTimeout() >> 16), (short) (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (Color.blue(0) + 69), -1677898373 - View.resolveSize(0, 0)).intern();
        strArr_11[3] = decodeChars(View.MeasureSpec.getSize(0) + 3, (char) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 18723), 16 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
        strArr_11[4] = decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) - 38, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1945849759, (short) (AndroidCharacter.getMirror('0') - 48), (byte) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) - 125), (KeyEvent.getMaxKeyCode() >> 16) - 1677898366).intern();
        float originLength = PointF.length(0.0F, 0.0F);
        strArr_11[5] = decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) - 40, 1945849759 - android.os.Process.getGidForName(""), (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (byte) (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 9), (originLength > 0.0F ? 1 : originLength == 0.0F ? 0 : -1) - 1677898357).intern();
        strArr_11[6] = decodeChars(View.MeasureSpec.getSize(0) + 20, (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 48194), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7).intern();
        strArr_11[7] = decodeChars(TextUtils.indexOf("", "") + 27, (char) (MotionEvent.axisFromString("") + 1), 9 - Color.red(0)).intern();
        strArr_11[8] = decodeString(-39 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1945849762, (short) (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte) (Color.green(0) + 86), -1677898349 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)).intern();
        strArr_11[9] = decodeChars(35 - TextUtils.indexOf("", '0', 0, 0), (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 15481), 8 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
        strArr_11[10] = decodeString(-40 - Color.blue(0), 1945849775 - TextUtils.getTrimmedLength(""), (short) (MotionEvent.axisFromString("") + 1), (byte) (-22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1677898343).intern();
        STRINGS = strArr_11;
        int step = sFlowSeed + 15;
        sFlowState = step % 128;
        if (step % 2 == 0) {
            int trap = 93 / 0;
        }
    }

    /**
     * Decodes a string by XOR-ing each char of a segment of the char table.
     *
     * @param offset The offset of the segment in the char table.
     * @param key The XOR key applied to every char.
     * @param length The length of the decoded string.
     * @return The decoded string.
     */
    private static String decodeChars(int offset, char key, int length) {
        synchronized (DecodeState.LOCK) {
            char[] tmp = new char[length];
            DecodeState.POS = 0;
            while (true) {
                int pos = DecodeState.POS;
                if (pos >= length) {
                    return new String(tmp);
                }
                tmp[pos] = (char) (int) (sCharData[offset + pos] ^ pos * sXorMask ^ key);
                pos++;
                DecodeState.POS = pos;
            }
        }
    }

    /**
     * Decodes a string whose chars are stored as differences to the previous char,
     * read backwards from the byte table (or the short table if there is none).
     *
     * @param lengthBias Added to the key offset to give the length; a result of -1 means
     *                   the length is stored in the table.
     * @param firstChar The first char, relative to the char base.
     * @param delta Added to every table entry.
     * @param key The XOR key applied to every table entry.
     * @param indexOffset The offset of the segment in the table.
     * @return The decoded string.
     */
    private static String decodeString(int lengthBias, int firstChar, short delta, byte key, int indexOffset) {
        String result;
        synchronized (DecodeState3.LOCK) {
            StringBuilder buf = new StringBuilder();
            int keyOffset = sKeyOffset;
            int count = lengthBias + keyOffset;
            int lengthStored = 0;
            if (count == -1) {
                lengthStored = 1;
            }
            if (lengthStored != 0) {
                byte[] bytes = sByteData;
                if (bytes != null) {
                    count = (byte) (bytes[sIndexBase + indexOffset] + keyOffset);
                } else {
                    count = (short) (sShortData[sIndexBase + indexOffset] + keyOffset);
                }
            }
            if (count > 0) {
                DecodeState3.INDEX = indexOffset + count - 2 + sIndexBase + lengthStored;
                DecodeState3.KEY = key;
                buf.append(DecodeState3.CURRENT_CHAR = (char) (firstChar + sCharBase));
                DecodeState3.PREVIOUS_CHAR = DecodeState3.CURRENT_CHAR;
                DecodeState3.COUNT = 1;
                while (DecodeState3.COUNT < count) {
                    if (sByteData != null) {
                        byte val = sByteData[DecodeState3.INDEX--];
                        DecodeState3.CURRENT_CHAR = (char) (DecodeState3.PREVIOUS_CHAR + ((byte) (val + delta) ^ DecodeState3.KEY));
                    } else {
                        short val_21 = sShortData[DecodeState3.INDEX--];
                        DecodeState3.CURRENT_CHAR = (char) (DecodeState3.PREVIOUS_CHAR + ((short) (val_21 + delta) ^ DecodeState3.KEY));
                    }
                    buf.append(DecodeState3.CURRENT_CHAR);
                    DecodeState3.PREVIOUS_CHAR = DecodeState3.CURRENT_CHAR;
                    DecodeState3.COUNT++;
                }
            }
            result = buf.toString();
        }
        return result;
    }
}
