/*
 * Maps each user interaction event type to the fixed name string used for it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * With no else branch, the compiler requires every subtype to be covered, so a new event type
 * won't compile until it gets a name here.
 */
internal fun JemaUserInteractionEvent.toName(): String = when (this) {
    is JemaUserInteractionEvent.InternalDetectedEvent -> "JemaDetectedEvent"
    is JemaUserInteractionEvent.InternalTriggerEvent -> "JemaTriggerEvent"
    is JemaUserInteractionEvent.AcceptedTriggeredEvent -> "AcceptedTrigger"
    is JemaUserInteractionEvent.InfluencedOpenEvent -> "InfluencedOpen"
    is JemaUserInteractionEvent.NotificationClickedEvent -> "NotificationClick"
    is JemaUserInteractionEvent.NotificationDismissedEvent -> "NotificationDismissed"
    is JemaUserInteractionEvent.NotificationTimeoutEvent -> "NotificationTimeout"
    is JemaUserInteractionEvent.ConversionEvent -> "Conversion"
}
