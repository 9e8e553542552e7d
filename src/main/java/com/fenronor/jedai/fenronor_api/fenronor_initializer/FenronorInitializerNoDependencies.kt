/*
 * Follows the same startup path as FenronorInitializer but declares no dependencies, so AndroidX
 * Startup may run it before WorkManager is set up.
 */
package com.fenronor.jedai.fenronor_api.fenronor_initializer

import android.content.Context
import androidx.startup.Initializer
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FenronorInitializerNoDependencies : Initializer<JedaiSdkStarter>, KoinComponent {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The !! throws if this is read before initializeKoin assigns the holder, and create assigns
     * it first.
     */
    override fun getKoin(): Koin = CustomKoinContext.koinApplication!!.koin

    override fun create(context: Context): JedaiSdkStarter {
        initializeKoin(context)
        val starter by inject<JedaiSdkStarter>()
        starter.start()
        return starter
    }
}
