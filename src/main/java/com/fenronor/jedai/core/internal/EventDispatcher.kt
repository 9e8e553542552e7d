/*
 * Relays device status changes. Its single ChangeListener records each event on the EventSource,
 * then posts one call per registered listener to that listener's handler. Each client therefore
 * receives the change on its own handler rather than on the caller's thread.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.internal.DeviceStatus.Change as ChangeEvent

class EventDispatcher(
    capacity: EventSource
) : ClientRegistry<ChangeListener>() {

    private val changeListener = ChangeListener { event ->
        notifyChange(capacity, this, event)
    }

    override fun getListener(): ChangeListener = changeListener

    companion object {
        private fun notifyChange(
            capacity: EventSource,
            dispatcher: EventDispatcher,
            event: ChangeEvent
        ) {
            // The event is registered before any post, so the source records it even when no
            // clients are registered.
            capacity.register(event)
            dispatcher.items.forEach { prioritizedListener ->
                prioritizedListener.handler.post {
                    dispatchChange(prioritizedListener, event)
                }
            }
        }

        private fun dispatchChange(
            prioritizedListener: PrioritizedItem<ChangeListener>,
            event: ChangeEvent
        ) {
            prioritizedListener.item.onChange(event)
        }
    }
}
