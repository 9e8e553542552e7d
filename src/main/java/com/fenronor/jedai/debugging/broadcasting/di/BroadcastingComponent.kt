/*
 * Dagger component for the broadcasting screen. Its builder takes a Context instance,
 * BroadcastingModule supplies the view-model factory, and inject fills BroadcastingFragment's
 * fields.
 */
package com.fenronor.jedai.debugging.broadcasting.di

import android.content.Context
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingFragment
import dagger.BindsInstance
import dagger.Component

@Component(modules = [BroadcastingModule::class])
interface BroadcastingComponent {

    fun inject(fragment: BroadcastingFragment)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        fun build(): BroadcastingComponent
    }
}
