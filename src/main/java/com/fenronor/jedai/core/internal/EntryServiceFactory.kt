/*
 * Dagger factory that builds an EntryService by passing its provider's Entry to
 * EntryModule.provideEntryService on every get(); checkNotNullFromProvides throws if the module
 * returns null.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class EntryServiceFactory private constructor(
    private val module: EntryModule,
    private val entry: Provider<Entry>
) : Factory<EntryService> {
    override fun get(): EntryService =
        Preconditions.checkNotNullFromProvides(module.provideEntryService(entry.get()))

    companion object {
        @JvmStatic
        fun create(module: EntryModule, entry: Provider<Entry>): EntryServiceFactory {
            return EntryServiceFactory(module, entry)
        }
    }
}
