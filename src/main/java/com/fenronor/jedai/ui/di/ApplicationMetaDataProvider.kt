/*
 * Supplies the app's manifest meta-data Bundle as a Dagger factory: it reads the app's own
 * ApplicationInfo with meta-data included and returns its metaData.
 */
package com.fenronor.jedai.ui.di

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import dagger.internal.Factory
import dagger.internal.Preconditions

class ApplicationMetaDataProvider(
    private val module: DependencyModule,
    private val contextProvider: Factory<Context>
) : Factory<Bundle> {
    override fun get(): Bundle {
        val context = contextProvider.get()
        // Throws if metaData is null, as it is when the manifest has no meta-data entries.
        return Preconditions.checkNotNullFromProvides(
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData
        )
    }
}
