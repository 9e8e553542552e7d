/*
 * Supplies the log message written just before an in-app campaign is shown.
 */
package com.fenronor.jedai.ui.notifications

internal object InAppCampaignLog : () -> String {
    override fun invoke() = "handleCampaignNotification: about to show in app campaign"
}
