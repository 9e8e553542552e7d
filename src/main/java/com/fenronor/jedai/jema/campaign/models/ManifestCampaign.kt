/*
 * Serializable campaign manifest entry whose dates stay as strings; only featuresSet may be
 * missing from the input, and it then defaults to null.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class ManifestCampaign(
    val identifier: String,
    val title: String,
    val creationDate: String,
    val modificationDate: String,
    val version: Int,
    val url: String,
    val etag: String,
    val featuresSet: List<String>? = null
)
