/*
 * Sends the captured user-interaction event through JedAIJema when invoked, without going through
 * any JedAI instance lookup.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

internal class SendUserInteractionEventAction(private val activityType: JemaUserInteractionEvent) : () -> Unit {

    override fun invoke() = JedAIJema.sendEvent(activityType)
}
