/*
 * Holds an activity type paired with an integer count, with value equality and a factory that
 * builds one from a delimited string. parse splits its input on a separator produced by decrypt,
 * upper-cases the first piece to look up an ActivityType and converts the second piece to an Int.
 * decrypt runs under StringCipher.lock because it steps through StringCipher's shared index and
 * position fields.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils

class JemaActivityCounts(
    private val name: ActivityType,
    private val count: Int
) {

    fun getCount(): Int {
        return count
    }

    fun getName(): ActivityType {
        return name
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is JemaActivityCounts) return false

        if (name != other.name) return false
        if (count != other.count) return false

        return true
    }

    /**
     * Combines both fields that equals compares, so equal instances always share a hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): kotlin.String {
        return "JemaActivityCounts(" +
                "name=$name, " +
                "count=$count" +
                ""
    }

    companion object {

        private const val CIPHER_KEY = 1790214240393758729L

        @JvmStatic
        fun parse(string: kotlin.String): JemaActivityCounts {
            // Any failure while reading the type, such as an unknown name, yields DEFAULT instead
            // of throwing.
            val counterName = try {
                ActivityType.valueOf(string.split(decrypt("", 1 - Color.red(0)).intern())[0].uppercase())
            } catch (e: Exception) {
                ActivityType.DEFAULT
            }
            // The count has no fallback: a missing second piece throws IndexOutOfBoundsException,
            // and non-numeric text throws NumberFormatException, both reaching the caller.
            val count = string.split(decrypt("", TextUtils.getTrimmedLength("") + 1).intern())[1].toInt()
            return JemaActivityCounts(counterName, count)
        }

        // Decodes an obfuscated string constant.
        private fun decrypt(s: kotlin.String?, i: Int): kotlin.String {
            val chars = s?.toCharArray()
            // StringCipher.index and position are shared fields written in the loop, so two
            // unlocked callers would overwrite each other's progress.
            return synchronized(StringCipher.lock) {
                val expanded = StringCipher.expand(CIPHER_KEY, chars, i)
                StringCipher.index = 4
                while (StringCipher.index < expanded.size) {
                    StringCipher.position = StringCipher.index - 4
                    val index = StringCipher.index
                    // Each char from offset 4 on is XORed with one of the first four chars (index
                    // % 4) and with position times the key; the result then drops those first
                    // four.
                    expanded[index] = ((expanded[index].code xor expanded[index % 4].code).toLong() xor
                            (StringCipher.position * CIPHER_KEY)).toInt().toChar()
                    StringCipher.index++
                }
                String(expanded, 4, expanded.size - 4)
            }
        }
    }
}
