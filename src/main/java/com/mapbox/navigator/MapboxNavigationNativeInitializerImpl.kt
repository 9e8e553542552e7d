/*
 * A Startup initializer that runs after the common SDK initializer. It initializes
 * MapboxNavigationNative with the context, asks the common loader to load "navigator-android",
 * logs, and returns the MapboxNavigationNative object itself.
 */
package com.mapbox.navigator

import android.content.Context
import android.util.Log

import com.mapbox.common.MapboxSDKCommonInitializerImpl
import com.mapbox.common.core.module.CommonSingletonModuleProvider

import androidx.startup.Initializer

class MapboxNavigationNativeInitializerImpl : Initializer<MapboxNavigationNative> {
  override fun dependencies(): List<Class<out Initializer<*>>> {
    return listOf(MapboxSDKCommonInitializerImpl::class.java)
  }

  override fun create(context: Context): MapboxNavigationNative {
    MapboxNavigationNative.initialize(context)
    CommonSingletonModuleProvider.loaderInstance.load("navigator-android")
    Log.i("MapboxNavigationNative", "Loaded")
    return MapboxNavigationNative
  }
}
