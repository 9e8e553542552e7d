/*
 * When invoked, launches a coroutine that passes force to the campaign manager's setLoggingEnabled
 * and returns its Job so the caller can join or cancel it.
 */
package com.fenronor.jedai.jema.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchSyncCampaignsLambda(
    private val wrapper: JedAIJemaWrapper,
    private val force: Boolean
) : () -> Job {

    override fun invoke(): Job {
        // Immediate dispatch runs the body at once when already on that dispatcher's thread and
        // otherwise posts it.
        val coroutineScope = CoroutineScope(wrapper.mainHandlerDispatcher.immediate)
        return coroutineScope.launch {
            // Sync campaigns
            wrapper.campaignManager.setLoggingEnabled(force)
        }
    }
}
