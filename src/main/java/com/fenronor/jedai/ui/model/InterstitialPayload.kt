/*
 * Serializable interstitial description in which only campaignIdentifier is required and the other
 * fields default to null.
 */
package com.fenronor.jedai.ui.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class InterstitialPayload(
    val campaignIdentifier: String,
    val image: String? = null,
    val tintColor: String? = null,
    val autoCloseTimeout: Long? = null,
    val skipTimeout: Long? = null
) {

    /**
     * An absent skipTimeout yields 0.
     */
    fun skipTimeoutOrZero(): Long = skipTimeout ?: 0L
}
