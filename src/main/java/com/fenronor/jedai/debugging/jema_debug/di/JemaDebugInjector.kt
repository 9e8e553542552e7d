/*
 * Holds one lazily built JemaComponent. build creates it only once, from the Activity's
 * application Context, and reading buildComponent before that throws.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.app.Activity

object JemaDebugInjector {
    lateinit var buildComponent: JemaComponent

    fun build(context: Activity) {
        if (!::buildComponent.isInitialized) {
            buildComponent = DaggerJemaComponent.builder()
                .context(context.applicationContext)
                .build()
        }
    }
}
