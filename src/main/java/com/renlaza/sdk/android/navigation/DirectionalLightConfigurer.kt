/*
 * A function object for a directional light receiver that sets intensity 0.9, turns on shadow
 * casting and sets the direction to the pair 0.0, 15.0.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.maps.extension.style.light.generated.DirectionalLightDslReceiver

internal object DirectionalLightConfigurer : (DirectionalLightDslReceiver) -> Unit {

    override fun invoke(directionalLight: DirectionalLightDslReceiver) {
        directionalLight.intensity(0.9)
        directionalLight.castShadows(true)
        directionalLight.direction(listOf(0.0, 15.0))
    }

}
