package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.internal.DataChanges.ChangeEvent

class EventDispatcher(
    capacity: EventSource
) : ClientRegistry<ChangeEvent, ChangeListener>(capacity) {

    private val changeListener = ChangeListener { event ->
        notifyChange(capacity, this, event)
    }

    override val listener: ChangeListener
        get() = changeListener

    companion object {
        private fun notifyChange(
            capacity: EventSource,
            dispatcher: EventDispatcher,
            event: ChangeEvent
        ) {
            capacity.register(event)
            dispatcher.listeners.forEach { prioritizedListener ->
                prioritizedListener.handler.post {
                    dispatchChange(prioritizedListener, event)
                }
            }
        }

        private fun dispatchChange(
            prioritizedListener: PrioritizedItem<ChangeListener>,
            event: ChangeEvent
        ) {
            prioritizedListener.listener.onChange(event)
        }
    }
}
