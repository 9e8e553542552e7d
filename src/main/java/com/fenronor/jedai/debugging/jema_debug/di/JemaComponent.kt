/*
 * Dagger component for the Jema debug screens. It is built with a Context, takes its bindings from
 * JemaDebugScreenModule, and fills the injected fields of the two campaign fragments.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment
import dagger.BindsInstance
import dagger.Component

@JemaDebugScope
@Component(
    modules = [JemaDebugScreenModule::class]
)
interface JemaComponent {

    @Component.Builder
    interface Builder {

        fun build(): JemaComponent

        @BindsInstance
        fun context(context: Context): Builder
    }

    fun inject(fragment: CampaignsFragment)
    fun inject(fragment: CampaignDetailsFragment)
}
