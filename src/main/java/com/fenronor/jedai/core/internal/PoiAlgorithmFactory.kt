/*
 * Builds a PoiAlgorithmHandle from a PoiProviderConfig. It picks one of six injected providers by
 * algorithmType, gets an instance, configures it with the whole config and wraps it in the
 * matching handle class. Any other type, null included, throws IllegalArgumentException with a
 * message from the companion's decrypt routine, which keeps its working state in the shared
 * BlockCipherState under its lock.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType
import com.fenronor.jedai.common.poi.config.PoiProviderConfig

class PoiAlgorithmFactory(
    private val resolutionIntentProvider: Providers.ConfigProvider<ResolutionIntentProvider>,
    private val errorDialogProvider: Providers.ConfigProvider<ErrorDialogProvider>,
    private val poiQueryProvider: Providers.ConfigProvider<PoiQueryProvider>,
    private val poiConfigProvider: Providers.ConfigProvider<PoiConfigProvider>,
    private val contextTagProvider: Providers.ConfigProvider<ContextTagProvider>,
    private val lightProvider: Providers.ConfigProvider<LightProvider>
) {
    companion object {
        // Opaque counter state updated on the null-type path
        private var opaqueCounter = 1
        private var opaqueRemainder = 0
        /**
         * Round key table; decrypt reads entries 0 through 17, so it needs at least eighteen
         * values.
         */
        private var decryptionKey = intArrayOf()

        // Decrypts an obfuscated string with a 16-round Feistel cipher
        private fun decrypt(data: IntArray, length: Int): String {
            synchronized(BlockCipherState.lock) {
                val block = CharArray(4)
                // Each input int yields two 16-bit chars, so the output holds twice as many chars
                // as data has ints.
                val output = CharArray(data.size shl 1)
                // Working copy, because permuteKey alters the array it is given and decryptionKey
                // has to stay the same for later calls.
                val key = decryptionKey.clone()
                BlockCipherState.index = 0
                while (true) {
                    var index = BlockCipherState.index
                    // Blocks are consumed two ints at a time; once the index passes the end, only
                    // the first length chars are kept.
                    if (index >= data.size) {
                        return String(output, 0, length)
                    }
                    val word = data[index]
                    block[0] = (word shr 16).toChar()
                    block[1] = word.toChar()
                    block[2] = (data[index + 1] shr 16).toChar()
                    index++
                    block[3] = data[index].toChar()
                    BlockCipherState.left = (block[0].code shl 16) + block[1].code
                    BlockCipherState.right = (block[2].code shl 16) + block[3].code
                    BlockCipherState.permuteKey(key)
                    // Each round mixes key[round] into the left half, folds feistel of it into the
                    // right half, then swaps the halves.
                    for (round in 0 until 16) {
                        BlockCipherState.left = BlockCipherState.left xor key[round]
                        BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left) xor BlockCipherState.right
                        val previousLeft = BlockCipherState.left
                        BlockCipherState.left = BlockCipherState.right
                        BlockCipherState.right = previousLeft
                    }
                    // The swap after the final round is undone, then key[16] and key[17] are mixed
                    // into the two halves.
                    val previousLeft = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = previousLeft xor key[16]
                    BlockCipherState.left = BlockCipherState.left xor key[17]
                    val finalLeft = BlockCipherState.left
                    block[0] = (finalLeft ushr 16).toChar()
                    block[1] = finalLeft.toChar()
                    val finalRight = BlockCipherState.right
                    block[2] = (finalRight ushr 16).toChar()
                    block[3] = finalRight.toChar()
                    BlockCipherState.permuteKey(key)
                    // The local index++ was never stored back, so position is still the block's
                    // first int; a block starting at data[2] fills output[4] through output[7].
                    val position = BlockCipherState.index
                    output[position shl 1] = block[0]
                    output[(position shl 1) + 1] = block[1]
                    output[(position shl 1) + 2] = block[2]
                    output[(position shl 1) + 3] = block[3]
                    BlockCipherState.index = position + 2
                }
            }
        }
    }

    /**
     * Each supported type gets an instance from its own provider, configured with the whole config
     * before it is wrapped.
     */
    fun createHandle(config: PoiProviderConfig): PoiAlgorithmHandle {
        val algorithmType = config.algorithmType
        if (algorithmType == null) {
            // With opaqueCounter at its start value 1, this leaves opaqueRemainder 86 and
            // opaqueCounter 9.
            val sum = opaqueCounter + 85
            var remainder = sum % 128
            opaqueRemainder = remainder
            if (sum % 2 != 0) {
                val trap = 50 / 0
            }
            remainder += 51
            opaqueCounter = remainder % 128
        }
        // A null type falls through to else, as do enum values with no branch here.
        when (algorithmType) {
            SmartPoiAlgorithmType.Algorithm_1 -> {
                val content3 = this.poiConfigProvider.get()
                content3.configure(config)
                return AlgorithmOneHandle(content3)
            }
            SmartPoiAlgorithmType.Algorithm_3 -> {
                val p1 = this.resolutionIntentProvider.get()
                p1.configure(config)
                return AlgorithmThreeHandle(p1)
            }
            SmartPoiAlgorithmType.Algorithm_4 -> {
                val p2 = this.errorDialogProvider.get()
                p2.configure(config)
                return AlgorithmFourHandle(p2)
            }
            SmartPoiAlgorithmType.Algorithm_7 -> {
                val poiQuery = this.poiQueryProvider.get()
                poiQuery.configure(config)
                return AlgorithmSevenHandle(poiQuery)
            }
            SmartPoiAlgorithmType.Algorithm_11 -> {
                val p4 = this.contextTagProvider.get()
                p4.configure(config)
                return AlgorithmElevenHandle(p4)
            }
            SmartPoiAlgorithmType.Algorithm_12 -> {
                val p5 = this.lightProvider.get()
                p5.configure(config)
                return AlgorithmTwelveHandle(p5)
            }
            else -> {
                // Builds the message through decrypt under BlockCipherState.lock and interns it
                // before throwing.
                val s = decrypt(intArrayOf(), (ViewConfiguration.getScrollDefaultDelay() shr 16) + 26).intern()
                throw IllegalArgumentException(s)
            }
        }
    }
}
