/*
 * Turns manifest campaigns into UI rows. A row is active when its identifier is a key in the
 * active map, and its audience comes from that map. Its error text comes from a per-campaign file
 * and is mapped to a short permission or percentile message.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import android.content.Context
import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import java.io.File

/**
 * Messages shown in place of raw error text, chosen by getToDisplayErrorMessage.
 */
const val OUT_OF_PERCENTILE = "Out of Percentile Range."
const val WHILE_IN_USE_LOCATION = "No While In Use Location Permission Granted."
const val LOCATION_MOTION = "No Full Location and/or Motion Permissions Granted."
const val FULL_LOCATION = "No Full Location Permission Granted."

internal fun List<ManifestCampaign>.toCampaignModelUI(context: Context, activeCampaigns: Map<String, CampaignModel>)
: List<CampaignModelUI> = map {
    // This read feeds the display message; errorDescription below reads the same file again.
    val errorString = getErrorDescription(context, it.identifier)
    CampaignModelUI(
        identifier = it.identifier,
        title = it.title,
        creationDate = it.creationDate,
        modificationDate = it.modificationDate,
        version = it.version,
        featureSet = it.featuresSet.orEmpty(),
        isActive = activeCampaigns.keys.contains(it.identifier),
        errorDescription = getErrorDescription(context, it.identifier),
        displayErrorMessage = getToDisplayErrorMessage(errorString),
        audience = getAudience(it.identifier, activeCampaigns)
    )
}

/**
 * An absent campaign, notification, userObject or "audience" entry all give an empty string.
 */
fun getAudience(
    identifier: String,
    activeCampaigns: Map<String, CampaignModel>
): String {
    return activeCampaigns[identifier]
        ?.notification
        ?.userObject
        ?.get("audience")
        .orEmpty()
}

// Last line of the campaign's ".error" file in the app's files directory, or "" if there is none
private fun getErrorDescription(context: Context, identifier: String): String {
    // For identifier "42", this points at campaign-42 with the "error" extension under filesDir.
    val filePath =
        appendExtensionToFilePath(appendSegmentToPath(context.filesDir.absolutePath, "campaign-$identifier"), "error")

    // A missing file returns early, so the helper only sees existing files.
    if (!File(filePath).exists()) return ""
    // Only the last line is requested; a null result becomes "".
    return FileUtils.lastFileLinesToString(
        File(filePath),
        1,
        "Parsing Campaign object raised an exception."
    ).orEmpty()
}

private fun getToDisplayErrorMessage(description: String): String {
    // The first match wins, so text holding both "activity_condition" and "geofence_condition"
    // gives LOCATION_MOTION, and empty text gives "".
    return when {
        description.contains("activity_condition") ->
            LOCATION_MOTION

        description.contains("geofence_condition") ->
            FULL_LOCATION

        description.contains("zone_condition") ||
                description.contains("visit_condition") ||
                description.contains("geofence_asset_geojson") ||
                description.contains("geofence_http_geojson") ||
                description.contains("geofence_asset_places") ||
                description.contains("geofence_http_places") ||
                description.contains("application_distance_condition") ->
            WHILE_IN_USE_LOCATION

        description.contains("Failed in percentile test") -> OUT_OF_PERCENTILE
        else -> ""
    }
}
