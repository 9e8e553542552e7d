/*
 * Holds one local notification's identifier, title, message and optional media and sound paths,
 * serializable through kotlinx.serialization.
 */
package com.fenronor.jedai.ui.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Unset optional fields decode as null and timeout as zero.
 */
@Serializable
@Keep
data class LocalNotificationPayload(
    val notificationIdentifier: String,
    val title: String,
    val message: String,
    val largeIcon: String? = null,
    val largeImage: String? = null,
    val soundFilePath: String? = null,
    val timeout: Long = 0
)
