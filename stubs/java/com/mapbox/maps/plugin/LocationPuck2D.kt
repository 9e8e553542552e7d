// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin: the 2D location puck images.
package com.mapbox.maps.plugin

import com.mapbox.maps.ImageHolder

data class LocationPuck2D(
    val topImage: ImageHolder? = null,
    val bearingImage: ImageHolder? = null,
    val shadowImage: ImageHolder? = null,
)
