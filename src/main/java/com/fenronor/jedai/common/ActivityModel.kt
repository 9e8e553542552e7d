package com.fenronor.jedai.common

/**
 * Start and end each carry their own time zone offset, so the two may differ.
 */
data class ActivityModel(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val startLocation: LocationModel,
    val endLocation: LocationModel,

    val type: ActivityType,

    /** The type of a vehicle the user uses during the activity. */
    val vehicleType: VehicleType,

    val startTimeZoneOffset: Long,
    val endTimeZoneOffset: Long
)
