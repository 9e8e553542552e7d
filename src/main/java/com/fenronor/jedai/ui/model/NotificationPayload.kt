/*
 * Serializable holder for one campaign's notification content, with optional interstitial and
 * local-notification parts; values of the free-form userObject map are written and read through
 * AnySerializer.
 */
package com.fenronor.jedai.ui.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NotificationPayload(
    val campaignIdentifier: String,

    val action: String? = null,

    val customData: String? = null,

    val interstitialPayload: InterstitialPayload? = null,

    val localNotificationPayload: LocalNotificationPayload? = null,

    val userObject: Map<String, @Serializable(with = AnySerializer::class) Any> = emptyMap()
) {
    companion object
}
