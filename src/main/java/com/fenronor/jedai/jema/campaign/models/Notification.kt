/*
 * Serializable notification payload in which every field defaults to null, so any of them may be
 * left out.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    val title: String? = null,
    val message: String? = null,
    val userObject: HashMap<String, String>? = null,
    val sound: String? = null,
    val timeout: Long? = null
    ){
    /**
     * Only a null sound counts as absent; any non-null value gives true.
     */
    fun hasSound(): Boolean {
        return sound != null
    }
}
