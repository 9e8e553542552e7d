/*
 * Turns a Serializable into Base64 text through Java object serialization, and turns such text
 * back into an object. Both directions return null for null input and for any failure, logging the
 * error with a message built by decrypt. decrypt locks on the same StringCipher lock and shared
 * fields as JemaActivityCounts, so calls to it from either class run one at a time.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Converts a [Serializable] object to a string and vice versa.
 */
object SerializedStrings {

    private const val CIPHER_KEY = -421536352119479193L

    private val logger: JedAILogger = JedAILogger.getLogger(SerializedStrings::class.java)

    /**
     * Converts a [Serializable] object to a Base64 string.
     */
    @JvmStatic
    fun serialize(serializable: Serializable?): String? {
        if (serializable == null) return null

        return try {
            // Both streams are closed by use even when writeObject throws.
            ByteArrayOutputStream().use { outputStream ->
                ObjectOutputStream(outputStream).use { oos ->
                    oos.writeObject(serializable)
                    Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                }
            }
        } catch (throwable: Throwable) {
            logger.error(throwable, decrypt("", (KeyEvent.getMaxKeyCode() shr 16) + 1).intern())
            null
        }
    }

    /**
     * Converts a string to a [Serializable] object.
     */
    @JvmStatic
    fun deserialize(string: String?): Serializable? {
        if (string == null) return null

        return try {
            // Flag 0 is Base64.DEFAULT, the same mode serialize encodes with; malformed text
            // throws IllegalArgumentException, which the catch below turns into null.
            val byteArray = Base64.decode(string, 0)
            return ByteArrayInputStream(byteArray).use { inputStream ->
                ObjectInputStream(inputStream).use { ois ->
                    ois.readObject() as Serializable
                }
            }
        } catch (e: Exception) {
            logger.error(e, decrypt("", TextUtils.indexOf("", "") + 1).intern())
            null
        }
    }

    // Decodes an obfuscated string constant.
    private fun decrypt(s: String?, i: Int): String {
        val chars = s?.toCharArray()
        // Shares StringCipher.lock with the copy of this method in JemaActivityCounts, since both
        // write the same StringCipher.index and position fields.
        return synchronized(StringCipher.lock) {
            val expanded = StringCipher.expand(CIPHER_KEY, chars, i)
            StringCipher.index = 4
            while (StringCipher.index < expanded.size) {
                StringCipher.position = StringCipher.index - 4
                val index = StringCipher.index
                expanded[index] = ((expanded[index].code xor expanded[index % 4].code).toLong() xor
                        (StringCipher.position * CIPHER_KEY)).toInt().toChar()
                StringCipher.index++
            }
            String(expanded, 4, expanded.size - 4)
        }
    }
}
