/*
 * Supplies the log prefix written when a clicked payload reopens the interstitial.
 */
package com.fenronor.jedai.ui.notifications

internal object InterstitialPayloadLog : () -> String {
    override fun invoke() = "handleInterstitialPayload: "
}
