package com.fenronor.jedai.debugging.sdk_state.di

import android.app.Activity

object SdkStateInjector {
    lateinit var buildComponent: SdkStateComponent

    // The component is created once and shared afterwards.
    fun build(context: Activity) {
        if (!::buildComponent.isInitialized) {
            // The application context is bound so the shared component never keeps the activity
            // alive.
            buildComponent =
                DaggerSdkStateComponent.builder().context(context.applicationContext).build()
        }
    }
}
