/*
 * These factory methods return the objects they are given or build, after updating two counters
 * and running a private string transform. provideGeofence and provideGeofenceController return the
 * same JedAIGeofenceImpl, typed as JedAIGeofence or as GeofenceController. createHash builds an
 * EncodeHash from its four arguments, and createGeoHash builds a GeoHash from a Context. The
 * counters index and sequence live in the companion object, so every instance shares them. Each
 * call's branch therefore depends on what earlier calls left behind. Every decode result is
 * interned and then discarded.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.geofence.JedAIGeofence
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory

class DefaultGeofenceFactory {

    fun provideGeofence(geofence: JedAIGeofenceImpl): JedAIGeofence {
        // The sum is reduced modulo 128, so index stays in 0..127, and its parity picks the flag
        // passed to decode. Example: sequence 1 gives i = 116, so index becomes 116 and the even
        // branch runs.
        val i = sequence + 115
        index = i % 128
        if (i % 2 != 0) {
            decode(intArrayOf(), "", true).intern()
        } else {
            decode(intArrayOf(), "", false).intern()
        }
        // The argument itself is returned rather than a new object, so callers share the one
        // implementation instance.
        return geofence
    }

    fun createHash(
        context: Context,
        personalPoiManager: PersonalPoiManager,
        configProvider: V8.ConfigProvider<JedAISDKConfig.Companion>,
        networkCallFactory: FenronorNetworkCallFactory,
    ): EncodeHash {
        decode(intArrayOf(), "", false).intern()
        decode(intArrayOf(), "", true).intern()
        decode(intArrayOf(), "", false).intern()
        decode(intArrayOf(), "", true).intern()
        val hash = EncodeHash(context, personalPoiManager, configProvider, networkCallFactory)
        // index is updated only after the EncodeHash has been constructed, and it comes from
        // sequence, which this method never changes.
        index = (sequence + 5) % 128
        return hash
    }

    fun provideGeofenceController(geofence: JedAIGeofenceImpl): GeofenceController {
        val i = index + 73
        sequence = i % 128
        if (i % 2 == 0) {
            decode(intArrayOf(), "", false).intern()
        } else {
            decode(intArrayOf(), "", false).intern()
        }
        // Example: index 0 gives i = 73, so sequence becomes 73 and the odd branch runs. index
        // then becomes (73 + 43) % 128 = 116.
        index = (sequence + 43) % 128
        return geofence
    }

    fun createGeoHash(context: Context): GeoHash {
        decode(intArrayOf(), "", false).intern()
        val geoHash = GeoHash(context)
        val i = sequence + 125
        index = i % 128
        // On an odd sum the new GeoHash is dropped and a NullPointerException propagates to the
        // caller. Example: sequence 1 gives 126, which is even, so geoHash is returned.
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return geoHash
    }

    companion object {
        private var index = 0
        private var sequence = 1
        private var table = charArrayOf()

        // Decodes an obfuscated string from the table using the bit flags in data, a rotation, an optional reversal and an offset.
        private fun decode(params: IntArray, data: String?, reversed: Boolean): String {
            val byteArray = if (data != null) (data as java.lang.String).getBytes("") else null
            val chars: String
            // The lock is held for the whole transform because IntHolder.position is a shared
            // static loop counter, and concurrent callers would corrupt each other's progress.
            synchronized(IntHolder.lock) {
                // params must hold, in this order, the start index into table, the length, the
                // amount subtracted per char and the rotation. The table must contain startPos +
                // length chars.
                val startPos = params[0]
                val length = params[1]
                val offset = params[2]
                val shift = params[3]
                var inner = CharArray(length)
                System.arraycopy(table, startPos, inner, 0, length)
                if (byteArray != null) {
                    val out = CharArray(length)
                    IntHolder.position = 0
                    var prev = 0.toChar()
                    // Each output char is twice the table char, plus 1 where the matching byte
                    // equals 1, minus the previous output char. Every char therefore depends on
                    // all the chars before it. Example: table char 65 with flag 1 and a previous
                    // char of 0 gives 131.
                    while (IntHolder.position < length) {
                        out[IntHolder.position] = (
                            (
                                if (byteArray[IntHolder.position].toInt() == 1) {
                                    ((inner[IntHolder.position].code shl 1) + 1 - prev.code)
                                } else {
                                    ((inner[IntHolder.position].code shl 1) - prev.code)
                                }
                            ).toChar()
                        )
                        prev = out[IntHolder.position]
                        IntHolder.position++
                    }
                    inner = out
                }
                // This is a left rotation by shift: chars from position shift onward move to the
                // front. Example: "abcde" with shift 2 becomes "cdeab".
                if (shift > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(inner, 0, copy, 0, length)
                    val rest = length - shift
                    System.arraycopy(copy, 0, inner, rest, shift)
                    System.arraycopy(copy, shift, inner, 0, rest)
                }
                // Reversal comes after rotation. Swapping the two steps would give a different
                // string whenever shift is positive.
                if (reversed) {
                    val out = CharArray(length)
                    IntHolder.position = 0
                    while (IntHolder.position < length) {
                        out[IntHolder.position] = inner[length - IntHolder.position - 1]
                        IntHolder.position++
                    }
                    inner = out
                }
                if (offset > 0) {
                    IntHolder.position = 0
                    while (IntHolder.position < length) {
                        // This subtracts params[2], the same value as offset, from every char. It
                        // is the last step, so it applies to the rotated and reversed chars.
                        inner[IntHolder.position] = (inner[IntHolder.position].code - params[2]).toChar()
                        IntHolder.position++
                    }
                }
                chars = String(inner)
            }

            return chars
        }
    }
}
