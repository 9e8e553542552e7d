/*
 * Supplies the fixed text naming the obtainEventStream call, with no arguments appended.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object ObtainEventStreamMessage : () -> String {

    override fun invoke(): String = "obtainEventStream:"
}
