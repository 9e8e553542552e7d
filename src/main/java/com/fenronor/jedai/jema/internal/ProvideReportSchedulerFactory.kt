package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the campaign report manager as the [KeyValueWriter] the campaign manager reports through. */
internal class ProvideReportSchedulerFactory(
    private val module: JemaModule,
    private val reportManagerProvider: Provider<JemaReportManager>
) : Factory<KeyValueWriter> {
    override fun get(): KeyValueWriter =
        Preconditions.checkNotNullFromProvides<KeyValueWriter>(reportManagerProvider.get())
}
