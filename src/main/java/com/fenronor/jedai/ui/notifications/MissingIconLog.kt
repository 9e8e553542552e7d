package com.fenronor.jedai.ui.notifications

/**
 * Logged when the manifest has no FENRONOR_NOTIFICATION_ICON meta-data entry.
 */
object MissingIconLog : () -> String {
    override fun invoke() = "no FENRONOR_NOTIFICATION_ICON was defined, will use launcher icon.. "
}
