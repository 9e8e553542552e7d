/*
 * Posts the given application event to the JedAI instance; returns null when no instance exists,
 * so nothing is posted.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

internal class FireMicromomentAction(private val microMoment: ApplicationEvent) : () -> Unit? {
    override fun invoke(): Unit? {
        return JedAI.getInstance()?.postApplicationEvent(microMoment)
    }
}
