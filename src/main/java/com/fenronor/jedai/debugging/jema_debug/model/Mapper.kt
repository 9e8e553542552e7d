/*
 * Converts a value of type E into a value of type T.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface Mapper<E, T> {
    fun mapFrom(from: E): T
}
