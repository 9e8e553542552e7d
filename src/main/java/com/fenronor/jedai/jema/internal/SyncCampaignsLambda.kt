/*
 * Suspending callable that passes force to the wrapper's campaign manager setEnabled.
 */
package com.fenronor.jedai.jema.internal

internal class SyncCampaignsLambda(
    private val wrapper: JedAIJemaWrapper,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        wrapper.campaignManager.setEnabled(force)
    }
}
