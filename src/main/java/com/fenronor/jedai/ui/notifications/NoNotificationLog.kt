/*
 * Supplies the log message used when a campaign event leads to no visible notification.
 */
package com.fenronor.jedai.ui.notifications

internal object NoNotificationLog : () -> String {
    override fun invoke() = "handleCampaignNotification: no notification detected.. (Analytical campaign)"
}
