/*
 * Base KoinComponent whose dependency lookups resolve against the supplied Koin instance instead
 * of the global Koin context.
 */
package com.fenronor.jedai.fenronor_api.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal abstract class CustomKoinComponent(private val koinInstance: Koin) : KoinComponent {

    override fun getKoin(): Koin {
        return koinInstance
    }
}
