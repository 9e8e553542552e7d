// Stand-in for the (unserved) Mapbox Common package com.mapbox.common.location: conversions to and
// from android.location.Location.
@file:JvmName("LocationServiceUtils")

package com.mapbox.common.location

fun Location.toAndroidLocation(): android.location.Location =
    android.location.Location("mapbox").also { l ->
        l.latitude = latitude
        l.longitude = longitude
        l.time = timestamp
        altitude?.let { l.altitude = it }
        horizontalAccuracy?.let { l.accuracy = it.toFloat() }
        bearing?.let { l.bearing = it.toFloat() }
        speed?.let { l.speed = it.toFloat() }
    }

fun android.location.Location.toCommonLocation(): Location = Location(
    latitude, longitude, time,
    if (hasAltitude()) altitude else null,
    if (hasAccuracy()) accuracy.toDouble() else null,
    if (hasBearing()) bearing.toDouble() else null,
    if (hasSpeed()) speed.toDouble() else null,
)
