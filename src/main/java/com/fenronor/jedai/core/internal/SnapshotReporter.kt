/*
 * Relays JedAITypes.Manifest snapshots. Its one SnapshotListener records each snapshot on the
 * EventSource, then posts a call to every registered listener's handler, so each client receives
 * it on that handler.
 */
package com.fenronor.jedai.core.internal

class SnapshotReporter(
    capacity: EventSource
) : ClientRegistry<SnapshotListener>() {

    private val snapshotListener = SnapshotListener { event ->
        dispatchSnapshot(capacity, this, event)
    }

    override fun getListener(): SnapshotListener = snapshotListener

    companion object {
        private fun dispatchSnapshot(
            capacity: EventSource,
            reporter: SnapshotReporter,
            event: JedAITypes.Manifest
        ) {
            // The snapshot is recorded before any client is notified, even when items is empty.
            capacity.register(event)
            reporter.items.forEach { prioritizedListener ->
                prioritizedListener.handler.post {
                    notifySnapshot(prioritizedListener, event)
                }
            }
        }

        private fun notifySnapshot(
            prioritizedListener: PrioritizedItem<SnapshotListener>,
            event: JedAITypes.Manifest
        ) {
            prioritizedListener.item.onEvent(event)
        }
    }
}
