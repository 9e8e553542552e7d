/*
 * Supplies the log message for a skipped sync; the sync interval is read from the manager only
 * when the message is built, not at construction.
 */
package com.fenronor.jedai.jema.internal

internal class SkipSyncMessage(
    private val currentTime: Long,
    private val nextTimeSync: Long,
    private val campaignManager: CampaignManagerImpl
) : () -> String {
    override fun invoke(): String {
        return "Skipping sync, currentTime:" +
            currentTime +
            ", nextTimeSync:" +
            nextTimeSync +
            ", min interval: " +
            campaignManager.getSyncInterval()
    }
}
