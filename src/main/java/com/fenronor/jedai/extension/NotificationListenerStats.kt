package com.fenronor.jedai.extension

import android.content.Context

/** Notification counts of the last 7 days from the system usage events. */
object NotificationListenerStats {
    @JvmStatic
    fun getNotificationCount(context: Context): Int =
        runCatching { UsageEventCounter.countWeekEventsOfType12(context) }.getOrDefault(0)

    @JvmStatic
    fun getClickCount(context: Context): Int =
        runCatching { UsageEventCounter.countWeekQuickTransitions(context) }.getOrDefault(0)
}
