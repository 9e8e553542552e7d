// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core.lifecycle: one
// MapboxNavigation shared while any lifecycle owner is attached.
package com.mapbox.navigation.core.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.core.MapboxNavigation
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.properties.ReadOnlyProperty

interface MapboxNavigationObserver {
    fun onAttached(mapboxNavigation: MapboxNavigation)
    fun onDetached(mapboxNavigation: MapboxNavigation)
}

object MapboxNavigationApp {
    private var options: NavigationOptions? = null
    private var navigation: MapboxNavigation? = null
    private val observers = CopyOnWriteArraySet<MapboxNavigationObserver>()
    private val owners = mutableSetOf<LifecycleOwner>()

    /** New options replace a running instance, whose observers move to the new one. */
    @JvmStatic
    fun setup(navigationOptions: NavigationOptions) = apply {
        options = navigationOptions
        destroy()
        create()
    }

    @JvmStatic
    fun current(): MapboxNavigation? = navigation

    @JvmStatic
    fun attach(owner: LifecycleOwner) = apply {
        owners.add(owner)
        create()
    }

    @JvmStatic
    fun detach(owner: LifecycleOwner) = apply {
        owners.remove(owner)
        if (owners.isEmpty()) destroy()
    }

    @JvmStatic
    fun registerObserver(observer: MapboxNavigationObserver) = apply {
        if (observers.add(observer)) navigation?.let(observer::onAttached)
    }

    @JvmStatic
    fun unregisterObserver(observer: MapboxNavigationObserver) = apply {
        if (observers.remove(observer)) navigation?.let(observer::onDetached)
    }

    private fun create() {
        val options = options ?: return
        if (navigation != null || owners.isEmpty()) return
        val created = MapboxNavigation(options)
        navigation = created
        observers.forEach { it.onAttached(created) }
    }

    private fun destroy() {
        val old = navigation ?: return
        navigation = null
        observers.forEach { it.onDetached(old) }
        old.onDestroy()
    }
}

/**
 * Attaches the owner to MapboxNavigationApp from its onCreate (running onInitialize first) until its
 * onDestroy; onResumedObserver is registered while the owner is resumed.
 */
fun LifecycleOwner.requireMapboxNavigation(
    onResumedObserver: MapboxNavigationObserver? = null,
    onInitialize: (() -> Unit)? = null,
): ReadOnlyProperty<Any, MapboxNavigation> {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onInitialize?.invoke()
            MapboxNavigationApp.attach(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            onResumedObserver?.let(MapboxNavigationApp::registerObserver)
        }

        override fun onPause(owner: LifecycleOwner) {
            onResumedObserver?.let(MapboxNavigationApp::unregisterObserver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            MapboxNavigationApp.detach(owner)
        }
    })
    return ReadOnlyProperty { _, _ ->
        checkNotNull(MapboxNavigationApp.current()) { "MapboxNavigationApp is not set up or has no attached owner" }
    }
}
