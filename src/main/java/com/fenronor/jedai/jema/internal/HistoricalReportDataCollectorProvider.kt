/*
 * Dagger factory that yields a HistoricalReportDataCollector for trigger payloads by asking the
 * injected provider for its JemaTriggerReportFactory on each get call.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class HistoricalReportDataCollectorProvider(private val module: JemaReportModule, private val provider: Provider<JemaTriggerReportFactory>) : Factory<HistoricalReportDataCollector<JemaTriggerPayload>>
{
    override fun get(): HistoricalReportDataCollector<JemaTriggerPayload>
    {
        // The module hands the report factory through as the collector
        val jemaReportFactory = provider.get()
        // Throws if the provider yields null, so a null collector never reaches the graph.
        return Preconditions.checkNotNullFromProvides(jemaReportFactory)
    }
}
