/*
 * A function object that sets the intensity of the ambient light receiver it is applied to to 0.9.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.maps.extension.style.light.generated.AmbientLightDslReceiver

internal object AmbientLightConfigurer : (AmbientLightDslReceiver) -> Unit {

    override fun invoke(ambientLight: AmbientLightDslReceiver) {
        ambientLight.intensity(0.9)
    }
}
