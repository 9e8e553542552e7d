/*
 * Supplies the log message written before a campaign's local notification is posted.
 */
package com.fenronor.jedai.ui.notifications

internal object LocalNotificationLog : () -> String {
    override fun invoke() = "handleCampaignNotification: about to show in local notification"
}
