package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * Holds the information about an application event.
 */
@Serializable
data class ApplicationEventInfo(
    /**
     * A keyword that identifies the application event.
     */
    val identifier: String,
    /**
     * (Optional) the parameters of the application event.
     */
    val parameters: HashMap<String, String>? = null
)
