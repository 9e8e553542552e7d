/*
 * Dagger graph that takes a Context when built, draws its bindings from SdkStateModule and fills
 * the injected fields of SdkStateFragment.
 */
package com.fenronor.jedai.debugging.sdk_state.di

import android.content.Context
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateFragment
import dagger.BindsInstance
import dagger.Component

@Component(modules = [SdkStateModule::class])
interface SdkStateComponent {

    @Component.Builder
    interface Builder {
        fun build(): SdkStateComponent

        @BindsInstance
        fun context(context: Context): Builder
    }

    fun inject(fragment: SdkStateFragment)
}
