/*
 * Process-wide holder for a KoinApplication reference, which stays null until some code assigns
 * it.
 */
package com.fenronor.jedai.fenronor_api.di

import org.koin.core.KoinApplication

internal object CustomKoinContext {

    var koinApplication: KoinApplication? = null
}
