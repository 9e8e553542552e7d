package com.fenronor.jedai.ui.notifications

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import java.util.concurrent.ConcurrentHashMap

/**
 * Notifications waiting for their timeout; [NotificationPulseListener] hands each due one to
 * [callback] and stops the pulse when none remain.
 */
object NotificationRegistry {
    private const val PULSE_INTERVAL_MS = 1000L

    @JvmField
    val pending = ConcurrentHashMap<String, PendingNotification>()

    @JvmField
    var callback: ((Int) -> Unit)? = null

    @JvmField
    var pulseListener: NotificationPulseListener? = null

    @Synchronized
    fun registerPulse(task: TimeoutCancelTask) {
        pending[task.key] = PendingNotification(task, System.currentTimeMillis())
        if (pulseListener == null) {
            pulseListener = NotificationPulseListener().also {
                JedAIApiWrapperThreadSafe.getInstance().registerTimerListener(it, PULSE_INTERVAL_MS)
            }
        }
    }

    /** Sets what is done with the notification id of each due notification. */
    fun collectCancellables(cancel: (Int) -> Unit) {
        callback = cancel
    }
}
