/*
 * Returns, on each call, a constant message saying that all jema reports are disabled.
 */
package com.fenronor.jedai.jema.internal

internal object ReportsDisabledMessage: () -> String {
    override fun invoke(): String {
        return "Reports disabled by ControlAccess, all jema reports (JemaCampaignReport, JemaTriggerReport) are disabled"
    }
}
