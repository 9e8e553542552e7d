// Stand-in for the (unserved) Mapbox navigator package com.mapbox.navigator (mapbox-navigation-native):
// the types the project's copies of its bindings refer to. The sensor records are filled by the
// native engine; the bindings only pass them through.
package com.mapbox.navigator

import android.content.Context

/** The native navigator component; initialize keeps the application context for the engine. */
object MapboxNavigationNative {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}

/** Implemented by SensorsServiceFactory, whose only member is the static sensorsService(). */
interface SensorsServiceFactoryInterface

class TurnSignalStatusData
class CameraLaneData
class AssistedDrivingData
class DetectedObjectsData
class ExternalMatcherLaneData
class LaneSensorInfo
class VehicleType
class Weather
class WeatherDetail
