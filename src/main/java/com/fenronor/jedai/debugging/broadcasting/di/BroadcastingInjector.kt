/*
 * Keeps one process-wide BroadcastingComponent, built from the application context on the first
 * build call; later calls reuse the existing component.
 */
package com.fenronor.jedai.debugging.broadcasting.di

import android.app.Activity

object BroadcastingInjector {

    lateinit var buildComponent: BroadcastingComponent

    fun build(context: Activity) {

        if (!::buildComponent.isInitialized) {
            buildComponent = DaggerBroadcastingComponent.builder()
                .context(context.applicationContext)
                .build()
        }
    }
}
