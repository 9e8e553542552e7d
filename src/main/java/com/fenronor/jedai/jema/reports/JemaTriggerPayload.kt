/*
 * Describes trigger and notification events as a sealed family that serializes to tagged JSON
 * objects. Each subclass carries an identifier and timestamp under fixed JSON keys, and
 * toJsonElement turns any instance into a JSON tree whose "Type" field names its subclass.
 */
package com.fenronor.jedai.jema.reports

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

@Serializable
sealed class JemaTriggerPayload {
    abstract val id: String
    abstract val timestamp: String


    /**
     * Encoding through the sealed base serializer rather than a subclass serializer is what adds
     * the discriminator field, so a Conversion becomes
     * {"Type":"Conversion","Identifier":…,"Timestamp":…}.
     */
    fun toJsonElement(): JsonElement {
        return Json { classDiscriminator = "Type" }.encodeToJsonElement(serializer(), this)
    }

    /**
     * The discriminator value comes from SerialName, not the Kotlin class name, so this class is
     * written as "JemaTriggerEvent" and the next as "JemaDetectedEvent"; changing these strings
     * changes the output.
     */
    @Serializable
    @SerialName("JemaTriggerEvent")
    data class InternalTrigger(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("JemaDetectedEvent")
    data class InternalDetected(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("AcceptedTrigger")
    data class AcceptedTrigger(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("InfluencedOpen")
    data class InfluencedOpen(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationClick")
    data class NotificationClick(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationTimeout")
    data class NotificationTimeout(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationDismissed")
    data class NotificationDismissed(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String
    ) : JemaTriggerPayload()

    /**
     * Json does not encode default values unless configured to, so ConversionValue is left out
     * when it is null and appears only when a value is given.
     */
    @Serializable
    @SerialName("Conversion")
    data class Conversion(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
        @SerialName("ConversionValue") val conversionValue: Double? = null
    ) : JemaTriggerPayload()
}
