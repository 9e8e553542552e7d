/*
 * Single-method callback for events; as a fun interface, a lambda can implement it.
 */
package com.fenronor.jedai.jema.api

fun interface JemaEventListener {
    fun onEvent(event: JemaEvent)
}
