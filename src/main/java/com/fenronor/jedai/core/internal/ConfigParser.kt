/*
 * Decodes JSON text into a JedAISDKConfig and turns any decoding failure into null.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAISDKConfig
import kotlinx.serialization.json.Json

object ConfigParser {
    /**
     * Unknown keys in the input are skipped instead of failing the parse; encodeDefaults only
     * matters when encoding.
     */
    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    // Returns null when the text cannot be decoded
    @JvmStatic
    fun parse(configClear: String): JedAISDKConfig? = runCatching {
        json.decodeFromString(JedAISDKConfig.serializer(), configClear)
    }.getOrNull()
}
