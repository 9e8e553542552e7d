/*
 * Holds a single process-wide DebuggingScreenComponent, created on demand from the activity's
 * application context so that the component does not keep a reference to the Activity.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import android.app.Activity

object DebuggingScreenInjector {
    var buildComponent: DebuggingScreenComponent? = null

    /**
     * Creates the component only if none exists, and a later call keeps the first one.
     */
    fun build(context: Activity) {
        if (buildComponent == null) {
            buildComponent =
                DaggerDebuggingScreenComponent.builder()
                    .context(context.applicationContext)
                    .build()
        }
    }

    /**
     * Returns the stored component, building and storing one first if none exists, so callers do
     * not need to call build beforehand.
     */
    fun get(context: Activity): DebuggingScreenComponent {
        val component =
            buildComponent ?: run {
                val component =
                    DaggerDebuggingScreenComponent.builder()
                        .context(context.applicationContext)
                        .build()
                buildComponent = component
                component
            }

        return component
    }
}
