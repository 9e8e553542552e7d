// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.light: setting the
// lights of a style.
@file:JvmName("LightUtils")

package com.mapbox.maps.extension.style.light

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.light.generated.AmbientLight
import com.mapbox.maps.extension.style.light.generated.DirectionalLight

fun Style.setLight(ambientLight: AmbientLight, directionalLight: DirectionalLight) =
    setStyleLights(listOf(ambientLight, directionalLight))
