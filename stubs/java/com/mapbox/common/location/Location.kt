// Stand-in for the (unserved) Mapbox Common package com.mapbox.common.location: location types.
package com.mapbox.common.location

/** A location fix; bearing in degrees, speed in m/s, accuracy in metres, timestamp in ms. */
data class Location @JvmOverloads constructor(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long = System.currentTimeMillis(),
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val bearing: Double? = null,
    val speed: Double? = null,
) {
    override fun toString() = "Location($latitude, $longitude, bearing=$bearing, speed=$speed)"
}

enum class AccuracyLevel { HIGH, MEDIUM, LOW, PASSIVE }

/** Intervals in ms: interval is the wanted one, minimumInterval the fastest accepted. */
class IntervalSettings private constructor(val interval: Long, val minimumInterval: Long) {
    class Builder {
        private var interval = 1000L
        private var minimumInterval = 0L
        fun interval(interval: Long) = apply { this.interval = interval }
        fun minimumInterval(minimumInterval: Long) = apply { this.minimumInterval = minimumInterval }
        fun build() = IntervalSettings(interval, minimumInterval)
    }
}

class LocationProviderRequest private constructor(val interval: IntervalSettings, val accuracy: AccuracyLevel) {
    class Builder {
        private var interval = IntervalSettings.Builder().build()
        private var accuracy = AccuracyLevel.HIGH
        fun interval(interval: IntervalSettings) = apply { this.interval = interval }
        fun accuracy(accuracy: AccuracyLevel) = apply { this.accuracy = accuracy }
        fun build() = LocationProviderRequest(interval, accuracy)
    }
}
