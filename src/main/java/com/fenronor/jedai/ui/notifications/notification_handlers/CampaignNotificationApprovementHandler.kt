package com.fenronor.jedai.ui.notifications.notification_handlers

/** Decides whether a campaign event's notification is shown. */
fun interface CampaignNotificationApprovementHandler {
    fun onNotificationApproved(userObject: Map<String, Any>): Boolean
}
