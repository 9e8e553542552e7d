/*
 * Supplies the sync interval as a log message in whole minutes, truncated, e.g. 90000 ms becomes 1
 * minute.
 */
package com.fenronor.jedai.jema.internal

import java.util.concurrent.TimeUnit

internal class SyncIntervalMessage(private val campaignManager: CampaignManagerImpl) : () -> String {
    override fun invoke(): String =
        "CampaignSycInterval - " +
        TimeUnit.MILLISECONDS.toMinutes(campaignManager.getSyncInterval()) +
        " minutes"
}
