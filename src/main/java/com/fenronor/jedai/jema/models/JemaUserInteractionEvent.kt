package com.fenronor.jedai.jema.models

import com.fenronor.jedai.jema.internal.toName

/**
 * What the user (or the engine itself) did with a campaign's notification.
 */
sealed class JemaUserInteractionEvent(val campaignIdentifier: String) {
    /** The application event name fired into the campaign rules for this interaction. */
    val eventName: String
        get() = toName()

    class AcceptedTriggeredEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class NotificationClickedEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class NotificationTimeoutEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class NotificationDismissedEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class InfluencedOpenEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class InternalTriggerEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class InternalDetectedEvent(campaignIdentifier: String) : JemaUserInteractionEvent(campaignIdentifier)
    class ConversionEvent(
        campaignIdentifier: String,
        val userObject: Map<String, Any>? = null
    ) : JemaUserInteractionEvent(campaignIdentifier)
}
