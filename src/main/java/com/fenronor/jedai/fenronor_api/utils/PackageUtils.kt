package com.fenronor.jedai.fenronor_api.utils

import android.content.res.AssetManager

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

import java.io.IOException
import java.io.InputStream

/**
 * This maps activityString to a [JemaUserInteractionEvent] for the campaign, or null if the activity is unknown
 */
fun activityTypeMapper(activityString: String, campaignIdentifier: String): JemaUserInteractionEvent?{
    // Matching is exact and case-sensitive, e.g. "clicked" returns null.
    return when(activityString){
        "CONVERSION" -> JemaUserInteractionEvent.ConversionEvent(campaignIdentifier)
        "DISMISSED" -> JemaUserInteractionEvent.NotificationDismissedEvent(campaignIdentifier)
        "TIMEOUT" -> JemaUserInteractionEvent.NotificationTimeoutEvent(campaignIdentifier)
        "CLICKED" -> JemaUserInteractionEvent.NotificationClickedEvent(campaignIdentifier)
        "TRIGGERED" -> JemaUserInteractionEvent.AcceptedTriggeredEvent(campaignIdentifier)
        else -> null
    }
}

/**
 * A function to read the json file
 */
@Throws(IOException::class)
fun AssetManager.readJsonFile(fileName: String): String {
    // The ".json" extension is appended, so pass the name without it, e.g. "config" opens
    // "config.json".
    val inputStream: InputStream = open("$fileName.json")
    val buffer = inputStream.readBytes()
    inputStream.close()
    return String(buffer, Charsets.UTF_8)
}
