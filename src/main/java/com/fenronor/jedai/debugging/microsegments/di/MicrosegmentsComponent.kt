/*
 * Dagger component for the microsegments screens, scoped by MicrosegmentsScope, so the scoped
 * bindings from MicrosegmentsModule live as long as one component instance. The builder needs a
 * Context before build, and the inject methods fill the @Inject fields of five fragments.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.content.Context

import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment
import com.fenronor.jedai.debugging.microsegments.view.TimeRangesFragment

import dagger.BindsInstance
import dagger.Component

@MicrosegmentsScope
@Component(
    modules = [MicrosegmentsModule::class],
)
interface MicrosegmentsComponent {

    @Component.Builder
    interface Builder {
        fun build(): MicrosegmentsComponent

        @BindsInstance
        fun context(context: Context): Builder
    }

    fun inject(fragment: MicrosegmentsFragment)
    fun inject(fragment: TimeRangesFragment)
    fun inject(fragment: MoreFragment)
    fun inject(fragment: PoiTypesFiltersFragment)
    fun inject(fragment: EditStatFragment)
}
