/*
 * Turns incoming lambda events into JemaEvents and passes each one it produces to a callback.
 * Events with identifier "campaign_notification" are looked up in the campaign store by their
 * "campaign_identifier". The campaign notification's title, message and user-object strings are
 * interpolated, and a sound path and images from the asset store are added, before the result is
 * wrapped by JemaEventLambda. Any other identifier passes through unchanged as a BasicEvent. When
 * the campaign id, the campaign or its notification is missing, no event is delivered.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent

internal class LambdaEventConverter(
        private val mapper: CampaignComponents,
) : LambdaEventHandler {

    /**
     * The callback runs at most once, and not at all when the notification branch yields null.
     */
    override fun handleLambdaEvent(event: LambdaEvent, onEventProcessed: (JemaEvent) -> Unit) {
        val campaignStore = mapper.campaignStore
        val jedaiLambda = mapper.jedaiLambda
        val assetStore = mapper.assetStore

        val jemaEvent = when(event.identifier) {
            "campaign_notification" -> {
                val campaignId = event.userObject["campaign_identifier"] as? String

                val capturedCampaign = if (campaignId != null) campaignStore.getCampaign(campaignId) else null
                val capturedNotification = capturedCampaign?.notification

                // a notification payload is only built for a known campaign that has a notification
                val transformedEvent = if (campaignId != null && capturedCampaign != null) capturedNotification?.let {
                    val originalUserObject = event.userObject
                    // The copy keeps the original key order and leaves the event's own user object
                    // untouched; the built notification map is added to it under "notification".
                    val modifiedUserObject: MutableMap<String, Any?> = LinkedHashMap(originalUserObject)

                    val modifiedNotification: MutableMap<String, Any?> = HashMap()

                    val interpolatedTitle = JemaUtils.interpolateVariables(campaignId, it.title, jedaiLambda)
                    val interpolatedMessage = JemaUtils.interpolateVariables(campaignId, it.message, jedaiLambda)

                    val interpolatedUserObject : MutableMap<String, Any?> = mutableMapOf<String, Any?>().also { uo ->
                        it.userObject?.let { userObject ->
                            for ((typeKey, typeValue) in userObject) {
                                // These casts throw when a key or value in the notification's user
                                // object is not a String, which aborts the whole conversion.
                                val typeKey = typeKey as String
                                val typeValue = typeValue as String
                                val typeInterpolation = JemaUtils.interpolateVariables(campaignId, typeValue, jedaiLambda)
                                // A failed entry is left out of the user object and the
                                // notification is flagged, but the loop still processes the
                                // remaining entries.
                                if(typeInterpolation == null) {
                                    modifiedNotification["failure_indication"] = "Text interpolation failed"
                                    continue
                                }
                                uo[typeKey] = typeInterpolation
                            }
                        }
                    }

                    modifiedNotification["title"] = interpolatedTitle
                    modifiedNotification["message"] = interpolatedMessage
                    // A missing timeout is stored as 0L.
                    modifiedNotification["timeout"] = it.timeout ?: 0L
                    modifiedNotification["user_object"] = interpolatedUserObject

                    // A null title or message flags the whole notification, yet the null values
                    // themselves stay stored under "title" and "message".
                    val isInterpolationFailed = modifiedNotification.values.isNotEmpty() && listOf(interpolatedTitle, interpolatedMessage).any { res -> res == null }

                    if(isInterpolationFailed) {
                        modifiedNotification["failure_indication"] = "Text interpolation failed"
                    }

                    if (it.hasSound()) {
                        // The sound file is looked up by campaign id; if none exists, the "sound"
                        // key is simply absent.
                        val soundFile = assetStore.getFile(campaignId)
                        if (soundFile != null) {
                            modifiedNotification["sound"] = soundFile.path
                        }
                    }

                    // Only names ending in ".png" or ".jpeg" count, case-sensitively, so ".jpg" or
                    // ".PNG" do not; one match is enough to load the campaign's whole asset map.
                    capturedCampaign.assets?.also { assets ->
                        if (assets.isNotEmpty()) {
                            // isolate assets related to images
                            assets.firstOrNull { asset ->
                                asset.name.endsWith(".png") || asset.name.endsWith(".jpeg")
                            }?.also {
                                // the campaign has an image asset - attach its images
                                modifiedNotification["images"] = assetStore.loadMap(campaignId)
                            }
                        }
                    }

                    modifiedUserObject.apply {
                        put("notification", modifiedNotification)
                    }
                } else null

                // The id is read back from the copied user object, so it equals campaignId here; a
                // missing or non-String value yields null and drops the event.
                val modifiedId = transformedEvent?.get("campaign_identifier") as? String

                if (modifiedId != null && transformedEvent != null) {
                    JemaEventLambda(event).invoke(modifiedId, transformedEvent)
                } else {
                    null
                }
            }
            else -> {
                // Non-notification events keep their identifier and the original user object.
                JemaEvent.BasicEvent(event.identifier, event.userObject)
            }
        }

        jemaEvent?.let(onEventProcessed)
    }
}
