// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.base.util.
package com.mapbox.navigation.ui.base.util

fun interface MapboxNavigationConsumer<T> {
    fun accept(value: T)
}
