/*
 * Keeps a set of event listeners and passes each accepted JemaEvent to all of them. onFailure adds
 * the passed listener and onSuccess removes it, casting each argument.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.api.JemaEventListener

internal class JemaEventListenerRegistry : Callback, ObjectSink {

    private val listeners = mutableSetOf<JemaEventListener>()

    override fun onSuccess(result: Any) {
        listeners.remove(result as JemaEventListener)
    }

    override fun onFailure(error: Any) {
        listeners.add(error as JemaEventListener)
    }

    override fun accept(value: Any) {
        val jemaEvent = value as JemaEvent
        listeners.forEach {
            it.onEvent(jemaEvent)
        }
    }
}
