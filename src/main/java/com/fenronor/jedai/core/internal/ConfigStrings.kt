/*
 * Builds the eleven `versions` strings once, when the object is first initialised. The init block
 * first resets the shared decoding parameters with initState, then decodes one common prefix and
 * eleven further strings, and passes each prefix and string pair to GeofencingClient.setVersion.
 * Two decoders do the work. decodeStr walks a numeric table backwards and adds each entry to the
 * previous char. decodeChars xors its data with a generated keystream. Both decoders keep their
 * cursor in a shared holder object and hold that holder's lock for the whole decode.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

object ConfigStrings {
    /**
     * Offset added to decodeStr's length argument, and to a table entry when the length is read
     * from the table.
     */
    private var base = 0
    private var mask = '\u0000'
    /**
     * Table that decodeStr falls back to only while byteData is null.
     */
    private var shortData: ShortArray? = null
    /**
     * Primary decodeStr table, indexed from indexBase plus the caller's offset.
     */
    private var byteData: ByteArray? = null
    /**
     * Offset added to every table index in decodeStr.
     */
    private var indexBase = 0
    /**
     * xorInt, mask and longKey are xored into every char that decodeChars produces, so changing
     * any of them changes all its output.
     */
    private var xorInt = 0
    private var flowSeed = 0
    private var longKey = 0L
    /**
     * Added to decodeStr's second argument to form the first char of each string.
     */
    private var charSeed = 0
    private var flowState = 0

    @JvmField
    val versions: Array<String>

    init {
        flowState = 1
        // Must run before any decode, because both decoders read the base, index, seed, table and
        // xor fields that it assigns.
        initState()
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val i = convertQuartSecToDecDegrees.compareTo(0.0) - 77
        val i1 = ExpandableListView.getPackedPositionGroup(0L) - 723884556
        val s = (60 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toShort()
        val b = (ImageFormat.getBitsPerPixel(0) + 1).toByte()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The common prefix is decoded once, interned, and passed as the first argument to every
        // setVersion call below.
        val commonPart = decodeStr(i, i1, s, b, -4787765 - globalActionKeyTimeout.compareTo(0L)).intern()
        val i2 = -73 - View.resolveSize(0, 0)
        val i3 = KeyEvent.getModifierMetaStateMask().toByte() - 723884566
        val s3 = (View.resolveSize(0, 0) - 59).toShort()
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val first: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                i2, i3, s3,
                (1 - elapsedRealtimeNanos.compareTo(0L)).toByte(),
                ExpandableListView.getPackedPositionGroup(0L) - 4787757
            ).intern()
        )
        val second: String = GeofencingClient.setVersion(
            commonPart,
            decodeChars(
                "", "",
                (View.MeasureSpec.makeMeasureSpec(0, 0) + 60593).toChar(),
                -1299659187 - KeyEvent.getModifierMetaStateMask().toByte(),
                ""
            ).intern()
        )
        val third: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 74,
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 723884567,
                (-16 - TextUtils.indexOf("", '0', 0)).toShort(),
                (-1 - MotionEvent.axisFromString("")).toByte(),
                Color.argb(0, 0, 0, 0) - 4787719
            ).intern()
        )
        val s4: String = GeofencingClient.setVersion(
            commonPart,
            decodeChars(
                "", "",
                (55150 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                48 - AndroidCharacter.getMirror('0').code,
                ""
            ).intern()
        )
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val s5: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                -79 - elapsedCpuTime.compareTo(0L),
                Color.blue(0) - 723884565,
                (80 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toShort(),
                (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
                KeyEvent.getModifierMetaStateMask().toByte() - 4787706
            ).intern()
        )
        val i4 = View.resolveSize(0, 0) - 80
        val uptimeMillis = SystemClock.uptimeMillis()
        val s6: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                i4,
                -723884555 - uptimeMillis.compareTo(0L),
                (ExpandableListView.getPackedPositionType(0L) - 72).toShort(),
                Drawable.resolveOpacity(0, 0).toByte(),
                -4787701 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            ).intern()
        )
        val c = (52567 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val s7: String = GeofencingClient.setVersion(
            commonPart,
            decodeChars("", "", c, zoomControlsTimeout.compareTo(0L) - 1, "").intern()
        )
        val i5 = -83 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val i6 = (ViewConfiguration.getScrollBarSize() shr 8) - 723884552
        val s8 = (Color.blue(0) + 82).toShort()
        val b1 = Gravity.getAbsoluteGravity(0, 0).toByte()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val s9: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(i5, i6, s8, b1, complexToFraction.compareTo(0.0f) - 4787695).intern()
        )
        val s10: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                -80 - TextUtils.getOffsetBefore("", 0),
                -723884570 - KeyEvent.normalizeMetaState(0),
                (98 - TextUtils.indexOf("", '0', 0, 0)).toShort(),
                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte(),
                (Process.myTid() shr 22) - 4787692
            ).intern()
        )
        val i7 = (ViewConfiguration.getTapTimeout() shr 16) - 78
        val i8 = Color.green(0) - 723884570
        val s11 = (KeyEvent.getModifierMetaStateMask().toByte() - 48).toShort()
        val b2 = (TextUtils.indexOf("", '0', 0) + 1).toByte()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val s12: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(i7, i8, s11, b2, packedPositionForGroup.compareTo(0L) - 4787686).intern()
        )
        val s13: String = GeofencingClient.setVersion(
            commonPart,
            decodeStr(
                -82 - TextUtils.indexOf("", '0'),
                TextUtils.lastIndexOf("", '0') - 723884552,
                (-29 - (KeyEvent.getMaxKeyCode() shr 16)).toShort(),
                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toByte(),
                (ViewConfiguration.getLongPressTimeout() shr 16) - 4787678
            ).intern()
        )
        // The array skips no decoded value, so index 0 holds first and index 10 holds s13.
        versions = arrayOf(first, second, third, s4, s5, s6, s7, s9, s10, s12, s13)
        val check = flowSeed + 39
        flowState = check % 128
        if (check % 2 == 0) {
            val unused = 50 / 0
        }
    }

    /**
     * Assigns fixed values to every decoding parameter, so calling it again resets them. Because
     * it assigns a non-null byteData, decodeStr takes its byte branch while this state holds.
     */
    @JvmStatic
    fun initState() {
        charSeed = 723884636
        byteData = byteArrayOf()
        indexBase = 4787766
        base = 87
        xorInt = 0
        mask = '\u87b2'
        longKey = 0L
    }

    // Decodes a string from the byte (or short) table, each char being a delta on the previous one.
    private fun decodeStr(i: Int, i2: Int, s: Short, b: Byte, i3: Int): String {
        // The position, key, current char, previous char and count live in MixedByteState rather
        // than in locals, so the lock must cover the whole decode or concurrent calls would move
        // each other's cursor.
        return synchronized(MixedByteState.lock) {
            val sb = StringBuilder()
            val offset = base
            // The string length is i plus base. For example, i = -84 with base 87 gives three
            // chars.
            var i4 = i + offset
            var wrapped = 0
            // A computed length of -1 acts as a sentinel. The real length is then read from the
            // table entry at indexBase + i3, shifted by base and truncated to the table's element
            // width, and wrapped shifts the data start one entry past that stored length.
            if (i4 == -1) {
                wrapped = 1
            }
            if (wrapped != 0) {
                val bytes = byteData
                i4 = if (bytes != null) {
                    (bytes[indexBase + i3] + offset).toByte().toInt()
                } else {
                    (shortData!![indexBase + i3] + offset).toShort().toInt()
                }
            }
            // A length of zero or less produces an empty string.
            if (i4 > 0) {
                // The first char needs no table entry, so a string of length n reads n - 1 entries
                // from pos down to indexBase + i3 + wrapped. With length 3, wrapped 0 and
                // indexBase + i3 = 100, it reads entry 101 and then entry 100.
                MixedByteState.pos = i3 + i4 - 2 + indexBase + wrapped
                MixedByteState.key = b
                // The first char is i2 + charSeed, truncated to 16 bits by the Char conversion.
                MixedByteState.current = (i2 + charSeed).toChar()
                sb.append(MixedByteState.current)
                MixedByteState.previous = MixedByteState.current
                MixedByteState.count = 1
                while (MixedByteState.count < i4) {
                    val bytes = byteData
                    if (bytes != null) {
                        val value = bytes[MixedByteState.pos--]
                        // Each char is the previous code plus ((entry + s) truncated to a signed
                        // byte) xor key. For example, previous 97, entry 5, s -3 and key 0 give 97
                        // + 2 = 99.
                        MixedByteState.current =
                            (MixedByteState.previous.code + ((value + s).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                    } else {
                        // Same step as the byte branch, but the sum is truncated to a signed
                        // 16-bit value instead of a byte.
                        val value = shortData!![MixedByteState.pos--]
                        MixedByteState.current =
                            (MixedByteState.previous.code + ((value + s).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                    }
                    sb.append(MixedByteState.current)
                    MixedByteState.previous = MixedByteState.current
                    MixedByteState.count++
                }
            }
            sb.toString()
        }
    }

    // Decodes a string by xoring it with a keystream generated from the two seed arrays.
    private fun decodeChars(s: String, s2: String, c: Char, i: Int, s3: String): String {
        // s supplies the four key words, s2 the four carry words and s3 the data. The generator
        // indexes both seed arrays modulo 4, so each array needs at least four chars.
        val iArray = s3.toCharArray()
        val iArray2 = s2.toCharArray()
        val iArray3 = s.toCharArray()
        return synchronized(CharHolder.lock) {
            val keyChars = iArray3.clone()
            val cArr = iArray2.clone()
            // c is xored into the first key word and i is added to the third carry word, so the
            // same seed strings give a different stream for each c and i pair.
            keyChars[0] = (c.code xor keyChars[0].code).toChar()
            cArr[2] = (cArr[2].code + i).toChar()
            val length = iArray.size
            val cArr3 = CharArray(length)
            CharHolder.index = 0
            while (CharHolder.index < length) {
                val current = CharHolder.index
                val xx = (current + 2) % 4
                val xx2 = (current + 3) % 4
                // This is a multiply-with-carry step. The stream value is (key[n % 4] * 32718 +
                // carry[(n + 2) % 4]) mod 65535. The largest possible sum is about 2.144e9, which
                // stays below Int.MAX_VALUE. For example, key 2 and carry 10 give 65446.
                val product = keyChars[current % 4].code * 32718
                val carry = cArr[xx]
                val next = ((product + carry.code) % 65535).toChar()
                CharHolder.prevChar = next
                // The new carry at slot (n + 3) % 4 is the integer quotient of that slot's key
                // times 32718 plus the old carry, divided by 65535. For example, key 3 and carry
                // 10 give 98164 / 65535 = 1. That key slot then takes the new stream value.
                cArr[xx2] = ((keyChars[xx2].code * 32718 + carry.code) / 65535).toChar()
                keyChars[xx2] = next
                val pos = CharHolder.index
                // Xor is its own inverse, so applying the same stream and xor fields to an output
                // char returns the input char.
                cArr3[pos] =
                    (next.code xor iArray[pos].code xor longKey.toInt() xor xorInt xor mask.code).toChar()
                CharHolder.index = pos + 1
            }
            String(cArr3)
        }
    }
}
