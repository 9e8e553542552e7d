package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent

/**
 * A lambda function that creates a Jema event.
 *
 * This function is used to create a Jema event from a [LambdaEvent],
 * a [Map] of data, and a [String] identifier. It builds a [JemaEvent.CampaignEvent].
 */
typealias JemaEventLambda = (String, Map<*, *>) -> JemaEvent

/**
 * The event identifier is fixed here, and id and user come per call. They are passed to
 * CampaignEvent as user, then id.
 */
fun JemaEventLambda(event: LambdaEvent): JemaEventLambda = { id, user ->
    JemaEvent.CampaignEvent(
        event.identifier,
        @Suppress("UNCHECKED_CAST") (user as Map<String, Any>),
        id
    )
}
