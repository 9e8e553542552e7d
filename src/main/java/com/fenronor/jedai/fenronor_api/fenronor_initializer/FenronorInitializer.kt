/*
 * Starts the SDK through AndroidX Startup once WorkManager's initializer has run. create builds a
 * fresh Koin container, then injects the starter from it and starts it.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FenronorInitializer : Initializer<JedaiSdkStarter>, KoinComponent {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(WorkManagerInitializer::class.java)
    }

    override fun getKoin(): Koin = CustomKoinContext.koinApplication!!.koin

    override fun create(context: Context): JedaiSdkStarter {
        initializeKoin(context)
        // The lazy delegate resolves at starter.start(), after initializeKoin has filled the
        // holder that getKoin reads.
        val starter by inject<JedaiSdkStarter>()
        starter.start()
        return starter
    }
}
