package com.fenronor.jedai.ui.notifications

/** Cancels notification [notificationId] once [timeout] milliseconds have passed (pre-API 26 devices). */
class TimeoutCancelTask(notificationId: Int, timeout: Long, campaignIdentifier: String) {
    @JvmField
    val key = "$campaignIdentifier:$notificationId"

    @JvmField
    val delay = timeout

    @JvmField
    val payload = notificationId
}
