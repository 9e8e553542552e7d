/*
 * Holds one process-wide component, built lazily from the application context so that it keeps no
 * Activity alive; build must run before buildComponent is read.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.app.Activity

object MicrosegmentsInjector {
    lateinit var buildComponent: MicrosegmentsComponent
    fun build(context: Activity) {
        if (!this::buildComponent.isInitialized) {
            buildComponent = DaggerMicrosegmentsComponent.builder()
                .context(context.applicationContext)
                .build()
        }
    }
}
