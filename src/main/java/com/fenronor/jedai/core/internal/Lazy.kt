/*
 * Lazy only passes its name, timer handle and type bytes through to BaseHandler. Its companion
 * holds a private routine that turns an encoded string and a seed into text.
 */
package com.fenronor.jedai.core.internal

class Lazy(name: HandlerName, timerHandle: TimerHandle, bytes: TypeBytes) : BaseHandler(name, timerHandle, bytes) {
    companion object {
        private val key = 7558144679778639104L

        // Decodes an obfuscated string literal.
        @Suppress("SameParameterValue")
        private fun decode(encoded: String?, seed: Int): String {
            val chars = encoded?.toCharArray()
            synchronized(CharPermutation.lock) {
                val decoded = CharPermutation.permute(key, chars, seed)
                CharPermutation.index = 4
                while (CharPermutation.index < decoded.size) {
                    CharPermutation.position = CharPermutation.index - 4
                    decoded[CharPermutation.index] =
                        (decoded[CharPermutation.index].code xor decoded[CharPermutation.index % 4].code xor (CharPermutation.position * key).toInt()).toChar()
                    CharPermutation.index++
                }
                // The first four characters serve only as the repeating XOR key, so they are left
                // out of the returned text.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
