/*
 * Sends status snapshots to a set of change listeners, tagged EVENT when dispatch receives a
 * ChangeEvent and REFRESH when notifyListeners runs. The registry builds its BroadcastMonitor with
 * itself as the handler, and quits it when the last listener is removed.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime

class ListenerRegistry(
    context: Context,
    private val systemTime: SystemTime,
) : ListenerSource, ChangeEventHandler {

    private val broadcaster: BroadcastMonitor = BroadcastMonitor(context, this)

    /**
     * Because this is a HashSet, a listener added twice is kept and notified only once.
     */
    private val listeners = HashSet<ChangeListener>()

    override fun dispatch(from: ChangeEvent) {
        for (listener in listeners) {
            // The snapshot is built inside the loop, so each listener gets its own object.
            val payload = StatusSnapshot.of(from, systemTime)
            val response = ChangeType.EVENT
            listener.onChange(ListenerEvent.Changed(payload, response))
        }
    }

    override fun removeListener(listener: ChangeListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            broadcaster.quit()
        }
    }

    override fun notifyListeners() {
        for (listener in listeners) {
            val newPayload = StatusSnapshot.of(systemTime)
            val version = ChangeType.REFRESH
            listener.onChange(ListenerEvent.Changed(newPayload, version))
        }
    }

    override fun addListener(listener: ChangeListener) {
        broadcaster.isLocked()
        listeners.add(listener)
    }
}
