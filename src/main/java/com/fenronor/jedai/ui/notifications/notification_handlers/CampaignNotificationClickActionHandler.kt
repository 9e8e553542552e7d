package com.fenronor.jedai.ui.notifications.notification_handlers

/** Told about a click on a campaign notification: whether its action was opened, the action and the user object. */
fun interface CampaignNotificationClickActionHandler {
    fun onNotificationClickAction(executed: Boolean, action: String?, userObject: Map<String, Any>)
}
