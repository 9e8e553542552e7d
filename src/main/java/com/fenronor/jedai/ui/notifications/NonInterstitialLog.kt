/*
 * Supplies the log message written when a click without a deep link opens the launcher activity.
 */
package com.fenronor.jedai.ui.notifications

internal object NonInterstitialLog : () -> String {
    override fun invoke() = "handleNonInterstitial: no deep link, starting launcher activity"
}
