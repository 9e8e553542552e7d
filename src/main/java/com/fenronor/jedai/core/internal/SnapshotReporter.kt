package com.fenronor.jedai.core.internal

class SnapshotReporter(
    capacity: EventSource
) : ClientRegistry<JedAITypes.Manifest, SnapshotListener>(capacity) {

    private val snapshotListener = SnapshotListener { event ->
        dispatchSnapshot(capacity, this, event)
    }

    override val listener: SnapshotListener
        get() = snapshotListener

    companion object {
        private fun dispatchSnapshot(
            capacity: EventSource,
            reporter: SnapshotReporter,
            event: JedAITypes.Manifest
        ) {
            capacity.register(event)
            reporter.listeners.forEach { prioritizedListener ->
                prioritizedListener.handler.post {
                    notifySnapshot(prioritizedListener, event)
                }
            }
        }

        private fun notifySnapshot(
            prioritizedListener: PrioritizedItem<SnapshotListener>,
            event: JedAITypes.Manifest
        ) {
            prioritizedListener.listener.onEvent(event)
        }
    }
}
