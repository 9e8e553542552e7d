/*
 * Exposes the campaign report factory to the reporting core by id: get() returns it only when the
 * requested id matches its id, and null otherwise.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory

internal class JemaScheduledReportsInventory(
    private val context: Context,
    private val jedAIApiInternal: JedAIApiInternal,
    private val reportBaseUrl: AppConfig,
    private val sharedPreferencesFactory: ISharedPreferencesFactory
    ) : IScheduledReportsInventory {

    override fun getName() = "JemaCampaignScheduledReportsInventory"
    /**
     * Built on first use and then reused, so every lookup hands out the same factory instance and
     * its preferences.
     */
    internal val reportFactory: IReportFactory by lazy {
        JemaCampaignReportFactory(context, jedAIApiInternal, reportBaseUrl, sharedPreferencesFactory)
    }

    override fun get(id: String): IReportFactory? {
        if (reportFactory.id == id) {
            return reportFactory
        }
        return null
    }
}
