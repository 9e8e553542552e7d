/*
 * Forwards the captured push payload map to JedAI when invoked, and returns null, dropping the
 * payload, if no JedAI instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class OnPushNotificationReceivedAction(private val data: Map<String, String>) : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.onPushNotificationReceived(data)
}
