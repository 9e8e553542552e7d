/*
 * Implementers encode themselves to a string and build a T from JSON text.
 */
package com.fenronor.jedai.common

interface JedAiSerializable<T> {
    fun encode(): String
    fun decode(json: String): T
}
