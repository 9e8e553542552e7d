package com.fenronor.jedai.ui.notifications

/** A [request] registered at [timestamp], waiting for its delay to pass. */
class PendingNotification(@JvmField val request: TimeoutCancelTask, @JvmField val timestamp: Long)
