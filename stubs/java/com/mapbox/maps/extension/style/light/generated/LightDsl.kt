// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.light.generated:
// the 3D lights of a style.
package com.mapbox.maps.extension.style.light.generated

interface AmbientLightDslReceiver {
    fun intensity(intensity: Double): AmbientLightDslReceiver
}

interface DirectionalLightDslReceiver {
    fun intensity(intensity: Double): DirectionalLightDslReceiver
    fun castShadows(castShadows: Boolean): DirectionalLightDslReceiver
    /** [azimuthal, polar] in degrees. */
    fun direction(direction: List<Double>): DirectionalLightDslReceiver
}

class AmbientLight(val lightId: String) : AmbientLightDslReceiver {
    var intensity: Double? = null
        private set
    override fun intensity(intensity: Double) = apply { this.intensity = intensity }
}

class DirectionalLight(val lightId: String) : DirectionalLightDslReceiver {
    var intensity: Double? = null
        private set
    var castShadows: Boolean? = null
        private set
    var direction: List<Double>? = null
        private set
    override fun intensity(intensity: Double) = apply { this.intensity = intensity }
    override fun castShadows(castShadows: Boolean) = apply { this.castShadows = castShadows }
    override fun direction(direction: List<Double>) = apply { this.direction = direction }
}

fun ambientLight(lightId: String = "ambient", block: AmbientLightDslReceiver.() -> Unit = {}) =
    AmbientLight(lightId).apply(block)

fun directionalLight(lightId: String = "directional", block: DirectionalLightDslReceiver.() -> Unit = {}) =
    DirectionalLight(lightId).apply(block)
