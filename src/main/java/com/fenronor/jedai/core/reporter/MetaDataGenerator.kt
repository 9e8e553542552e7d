/*
 * Builds a MetaData record for one report from the clock, device properties, the JedAI API key, an
 * uptime-keyed decoded value, the caller's tag input and an int passed through. decodeString keeps
 * its key and position in shared StringDecodeState, guarded by that state's lock.
 */
package com.fenronor.jedai.core.reporter

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.StringDecodeState
import kotlin.math.sign

/**
 * The context parameter is accepted but neither stored nor read.
 */
@Keep
class MetaDataGenerator(
    context: Context,
    private val deviceProperties: DeviceProperties,
    private val reportIdCreator: ReportIDCreator,
    private val systemTime: SystemTime
) {
    /**
     * str is used only to look up the report tag, and i goes into MetaData unchanged.
     */
    @Keep
    fun generate(str: String, i: Int): MetaData {
        val currentTimeMillis = this.systemTime.currentTimeMillis()
        val osVersion: String = this.deviceProperties.osVersion()
        val manufacturer: String = this.deviceProperties.manufacturer()
        val model: String = this.deviceProperties.model()
        val apiKey: String = JedAI.getApiKey()
        val packageName: String = this.deviceProperties.packageName()
        val appVersion: String = this.deviceProperties.appVersion()
        val dpi: Int = this.deviceProperties.dpi()
        val locale: String = this.deviceProperties.locale()
        val uptimeMillis = SystemClock.uptimeMillis()
        // The key is 10560 minus the sign of uptime, so 10559 for any positive uptime and 10560 at
        // zero.
        val decodedValue = decodeString("", 10560 - uptimeMillis.sign).intern()
        val reportTag: String = this.reportIdCreator.getReportTag(str)
        // Values are passed by position, so this order must match MetaData's constructor.
        val data = MetaData(
            currentTimeMillis,
            osVersion,
            manufacturer,
            model,
            apiKey,
            packageName,
            appVersion,
            dpi,
            locale,
            decodedValue,
            i,
            reportTag
        )
        // Obfuscation counter; never throws while opaqueSeed stays 1
        val next = opaqueSeed + 93
        // With opaqueSeed at 1, next is 94, so opaqueCounter becomes 94 and the parity check
        // passes.
        opaqueCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return data
    }

    companion object {
        private var opaqueCounter = 0
        private const val DECODE_KEY = -5951652838800976865L
        private var opaqueSeed = 1

        // XORs each char with the key times its index and a fixed long key
        private fun decodeString(s: String, key: Int): String {
            val source = s.toCharArray()
            // The whole loop holds the lock because key and index are shared, and another caller
            // would reset them midway.
            synchronized(StringDecodeState.lock) {
                StringDecodeState.key = key
                val result = CharArray(source.size)
                StringDecodeState.index = 0
                while (true) {
                    val index = StringDecodeState.index
                    if (index >= source.size) {
                        return String(result)
                    }
                    // The Int product is widened to Long for the DECODE_KEY XOR, then truncated
                    // back to a 16-bit char.
                    result[index] = ((source[index].code xor (StringDecodeState.key * index)).toLong() xor DECODE_KEY).toInt().toChar()
                    StringDecodeState.index++
                }
            }
        }
    }
}
