package com.fenronor.jedai.ui.notifications.notification_handlers

/** Told about every campaign event the UI receives: the notification's action and the event's user object. */
fun interface CampaignTriggerActionHandler {
    fun onCampaignTriggered(action: String?, userObject: Map<String, Any>)
}
