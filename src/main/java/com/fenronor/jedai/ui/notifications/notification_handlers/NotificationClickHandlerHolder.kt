package com.fenronor.jedai.ui.notifications.notification_handlers

/** The app's campaign notification handlers, set through JedaiUI. */
object NotificationClickHandlerHolder {
    var triggerActionHandler: CampaignTriggerActionHandler? = null
    var clickActionHandler: CampaignNotificationClickActionHandler? = null
    var approvementHandler: CampaignNotificationApprovementHandler? = null
}
