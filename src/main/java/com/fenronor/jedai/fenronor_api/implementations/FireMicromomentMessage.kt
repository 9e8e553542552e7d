/*
 * Builds a label from the event's string form, e.g. "fireMicromoment: " followed by the event.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent

internal class FireMicromomentMessage(val microMoment: ApplicationEvent) : () -> String {
    override fun invoke(): String = "fireMicromoment: $microMoment"
}
