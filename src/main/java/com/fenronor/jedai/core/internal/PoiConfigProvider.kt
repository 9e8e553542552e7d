/*
 * Applies a POI provider configuration. applyConfig casts the incoming config to the algorithm
 * config type and applies it, then asks the reader to load POIs for that same config and passes
 * them to applyPois. providerKey and providerLogger return the constructor key and a class-scoped
 * logger to the PoiQueryProvider base. The companion holds a pair-wise character decoder that
 * reads the shared alphabet and modulus under MixedState.lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * PoiConfigProvider applies a POI provider configuration together with the POIs read for it.
 *
 * @property context The context of the application.
 * @property reader The POI data source.
 * @property key The provider key.
 */
class PoiConfigProvider(
    private val context: Context,
    private val reader: PoiReader,
    private val key: ProviderKey,
) : PoiQueryProvider(
    context,
    reader,
    key
) {
    private val logger: JedAILogger = JedAILogger.getLogger(PoiConfigProvider::class.java)

    override fun providerKey(): ProviderKey = key

    override fun applyConfig(loadVersion: PoiProviderConfig) {
        // The config must implement both PoiAlgorithmType1Config and RemoteCacheablePoiConfig; if
        // only the second cast fails, the algorithm config has already been applied and no POIs
        // are read.
        applyAlgorithmConfig(loadVersion as PoiAlgorithmType1Config)
        val repositoryVersion = reader.readPois(context, loadVersion as RemoteCacheablePoiConfig)
        applyPois(repositoryVersion)
    }

    override fun providerLogger(): JedAILogger = logger

    companion object  {

        private var alphabet = charArrayOf()
        private var modulus = 5

        /**
         * Decodes an encoded string using a custom algorithm.
         *
         * @param s The encoded string to be decoded.
         * @param n The number of characters to decode.
         * @param key A key used in the decoding algorithm.
         * @return The decoded string.
         */
        private fun decodePairs(s: String, n: Int, key: Byte): String {
            val chars = s.toCharArray()
            val output = CharArray(n)
            // Both companion fields are copied inside MixedState.lock, so one decode uses one
            // consistent alphabet and modulus.
            synchronized(MixedState.lock) {
                val keyArray = alphabet
                val modValue = modulus
                var localN = n
                // An odd count leaves the last character unpaired, and it is only shifted down by
                // key. For example, n = 5 treats index 4 alone and pairs indices 0-1 and 2-3.
                if (localN % 2 != 0) {
                    output[localN - 1] = (chars[localN - 1].code - key).toChar()
                    localN--
                }
                if (localN > 1) {
                    for (i in 0..<localN step 2) {
                        val a = chars[i].code
                        val b = chars[i + 1].code
                        // Identical pairs skip the grid lookup and are only shifted down by key.
                        if (a == b) {
                            output[i] = (a - key).toChar()
                            output[i + 1] = (b - key).toChar()
                        } else {
                            // Each code maps to a grid cell with row = code / modValue and col =
                            // code % modValue. For example, with modulus 5, code 12 is row 2, col
                            // 2.
                            var row1 = a / modValue
                            var col1 = a % modValue
                            var row2 = b / modValue
                            var col2 = b % modValue
                            when {
                                col1 == col2 -> {
                                    // In the same column, each row steps back by one and wraps:
                                    // adding modValue - 1 before the modulo turns row 0 into row
                                    // modValue - 1.
                                    row1 = (row1 + modValue - 1) % modValue
                                    row2 = (row2 + modValue - 1) % modValue
                                    output[i] = keyArray[row1 * modValue + col1]
                                    output[i + 1] = keyArray[row2 * modValue + col2]
                                }

                                row1 == row2 -> {
                                    col1 = (col1 + modValue - 1) % modValue
                                    col2 = (col2 + modValue - 1) % modValue
                                    output[i] = keyArray[row1 * modValue + col1]
                                    output[i + 1] = keyArray[row2 * modValue + col2]
                                }

                                else -> {
                                    // Otherwise the columns are swapped, so the output takes the
                                    // opposite corners of the rectangle the two cells span.
                                    output[i] = keyArray[row1 * modValue + col2]
                                    output[i + 1] = keyArray[row2 * modValue + col1]
                                }
                            }
                        }
                    }
                }
                // This pass covers all n outputs, both paired and unpaired, and XORs each with the
                // same fixed constant.
                for (i in 0..<n) {
                    output[i] = (output[i].code xor 0x359a).toChar()
                }
            }

            return String(output)
        }
    }
}
