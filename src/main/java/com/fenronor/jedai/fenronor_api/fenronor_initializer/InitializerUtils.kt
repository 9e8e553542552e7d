/*
 * Builds a Koin application from pluginModule plus a module serving the given Context as a
 * singleton, replacing whatever the shared holder held.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.di.pluginModule
import org.koin.dsl.koinApplication
import org.koin.dsl.module

fun initializeKoin(context: Context) {
    val contextModule = module { single<Context> { context } }
    CustomKoinContext.koinApplication = koinApplication {
        modules(pluginModule, contextModule)
    }
}
