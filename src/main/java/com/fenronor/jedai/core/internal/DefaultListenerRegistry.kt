/*
 * Declares a listener registry for RegistryListener that hands its storage, reporter, timer
 * provider and Android handler straight to AbstractListenerRegistry, adding only a private string
 * decoder in its companion object.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler

@Suppress("RemoveRedundantQualifierName", "unused")
class DefaultListenerRegistry(
    visits: RegistryStorage,
    report: RegistryReporter,
    timerProvider: TimerProvider,
    handler: Handler
) : AbstractListenerRegistry<RegistryListener>(
    visits,
    report,
    timerProvider,
    handler
) {
    companion object {
        private const val DECODE_KEY = 3335594040080395425L
        
        private val decodeTable = charArrayOf()

        // Decodes an encoded string constant by xor-ing table chars with a position-dependent key.
        private fun decode(offset: Int, key: Char, length: Int): String {
            // XorDecoderState.index is a shared cursor reset to zero on every call, so the lock
            // keeps concurrent decodes from overwriting each other's position.
            synchronized(XorDecoderState.lock) {
                val result = CharArray(length)
                XorDecoderState.index = 0
                while (true) {
                    var index = XorDecoderState.index
                    if (index >= length) {
                        return String(result)
                    }
                    result[index] = (decodeTable[offset + index].code.toLong() xor (index * DECODE_KEY) xor key.code.toLong()).toInt().toChar()
                    index++
                    XorDecoderState.index = index
                }
            }
        }
    }

}
