/*
 * Dagger factory that exposes the JemaTriggerReportFactory from its provider as the
 * IReportFactory, fetching it again on every get call.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.reporter.IReportFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ReportFactoryProvider(private val module: JemaReportModule, private val provider: Provider<JemaTriggerReportFactory>) : Factory<IReportFactory>
{
    override fun get(): IReportFactory
    {
        // The module hands the report factory through unchanged
        val jemaReportFactory = provider.get()
        // Throws rather than passing a null factory into the graph.
        return Preconditions.checkNotNullFromProvides(jemaReportFactory)
    }
}
