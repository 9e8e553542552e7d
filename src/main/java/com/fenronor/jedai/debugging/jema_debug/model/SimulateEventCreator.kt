/*
 * Turns simulate options state into the application or JedAI event that JemaRepo's simulateRule
 * overloads accept.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent

interface SimulateEventCreator {
    fun create(
        tag: String,
        parameters: List<SimulateOptionsState.ApplicationEvent>
    ) : ApplicationEvent

    fun create(jemaEventInfo: SimulateOptionsState.Event) : JedAIEvent
}
