package com.fenronor.jedai.ui.notifications

import java.io.Serializable

/** What the dismiss receiver needs to know about a posted campaign notification. */
data class DismissNotificationModel(
    val channelId: String,
    val campaignIdentifier: String,
    val timestamp: Long,
    val timeout: Long
) : Serializable
