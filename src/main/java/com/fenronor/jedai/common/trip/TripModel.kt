package com.fenronor.jedai.common.trip

import android.database.Cursor
import androidx.annotation.Keep
import com.fenronor.jedai.common.contracts.TripContract

/** One row of the Trip table (times in unix ms, driving time in s, coordinates in degrees). */
@Keep
data class TripModel(
    val id: Long,
    val startTimestamp: Long,
    val startTimestampLocal: Long,
    val stopTimestamp: Long,
    val stopTimestampLocal: Long,
    val drivingTime: Long,
    val drivingDistance: Double,
    val avgSpeed: Double,
    val startLatitude: Double,
    val startLongitude: Double,
    val stopLatitude: Double,
    val stopLongitude: Double,
    val vehicleType: Int?,
    val startCountry: String?,
    val stopCountry: String?,
) {
    companion object {
        /** Reads the current row of a cursor queried with [TripContract.PROJECTION_ALL]. */
        @JvmStatic
        fun fromCursor(c: Cursor): TripModel = with(TripContract) {
            TripModel(
                c.getLong(COLUMN_ID_ID), c.getLong(COLUMN_ID_START_TIMESTAMP), c.getLong(COLUMN_ID_START_TIMESTAMP_LOCAL),
                c.getLong(COLUMN_ID_STOP_TIMESTAMP), c.getLong(COLUMN_ID_STOP_TIMESTAMP_LOCAL), c.getLong(COLUMN_ID_DRIVING_TIME),
                c.getDouble(COLUMN_ID_DRIVING_DISTANCE), c.getDouble(COLUMN_ID_AVG_SPEED),
                c.getDouble(COLUMN_ID_START_LATITUDE), c.getDouble(COLUMN_ID_START_LONGITUDE),
                c.getDouble(COLUMN_ID_STOP_LATITUDE), c.getDouble(COLUMN_ID_STOP_LONGITUDE),
                if (c.isNull(COLUMN_ID_VEHICLE_TYPE)) null else c.getInt(COLUMN_ID_VEHICLE_TYPE),
                c.getString(COLUMN_ID_START_COUNTRY), c.getString(COLUMN_ID_STOP_COUNTRY)
            )
        }
    }
}
