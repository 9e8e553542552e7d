/*
 * Describes the Trip data set for SQLite: its column names, the cursor position of each column, a
 * projection listing them in that order, and successive schema definitions. Four CREATE TABLE
 * strings each extend the previous layout. A view then rebuilds Trip from Activity and Location
 * rows, and V_Trip formats those rows with readable dates. Callers reading by position must query
 * with PROJECTION_ALL so that the COLUMN_ID_ constants line up with the cursor.
 */
package com.fenronor.jedai.common.contracts

import android.provider.BaseColumns

object TripContract : BaseColumns {
    const val TABLE_NAME = "Trip"
    /**
     * Matches BaseColumns._ID, the key name that Android cursor helpers such as CursorAdapter
     * expect.
     */
    const val _ID = "_id"
    const val COLUMN_START_TIMESTAMP = "StartTimestamp" // unix milliseconds
    const val COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal" // unix milliseconds
    const val COLUMN_STOP_TIMESTAMP = "StopTimestamp" // unix milliseconds
    const val COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal" // unix milliseconds
    const val COLUMN_DRIVING_TIME = "DrivingTime" // seconds
    const val COLUMN_DRIVING_DISTANCE = "DrivingDistance"
    const val COLUMN_AVG_SPEED = "AvgSpeed"
    const val COLUMN_START_LATITUDE = "StartLatitude" // degrees
    const val COLUMN_START_LONGITUDE = "StartLongitude" // degrees
    const val COLUMN_STOP_LATITUDE = "StopLatitude" // degrees
    const val COLUMN_STOP_LONGITUDE = "StopLongitude" // degrees
    const val COLUMN_VEHICLE_TYPE = "VehicleType"
    const val COLUMN_START_COUNTRY = "StartCountry"
    const val COLUMN_STOP_COUNTRY = "StopCountry"

    // the column indexes from the perspective of the corresponding cursor data
    const val COLUMN_ID_ID = 0
    /**
     * Each index is the position of the matching name in PROJECTION_ALL, so inserting a column
     * there means shifting every later index here.
     */
    const val COLUMN_ID_START_TIMESTAMP = 1
    const val COLUMN_ID_START_TIMESTAMP_LOCAL = 2
    const val COLUMN_ID_STOP_TIMESTAMP = 3
    const val COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4
    const val COLUMN_ID_DRIVING_TIME = 5
    const val COLUMN_ID_DRIVING_DISTANCE = 6
    const val COLUMN_ID_AVG_SPEED = 7
    const val COLUMN_ID_START_LATITUDE = 8
    const val COLUMN_ID_START_LONGITUDE = 9
    const val COLUMN_ID_STOP_LATITUDE = 10
    const val COLUMN_ID_STOP_LONGITUDE = 11
    const val COLUMN_ID_VEHICLE_TYPE = 12
    const val COLUMN_ID_START_COUNTRY = 13
    const val COLUMN_ID_STOP_COUNTRY = 14

    @JvmField
    val PROJECTION_ALL = arrayOf(
        _ID,
        COLUMN_START_TIMESTAMP,
        COLUMN_START_TIMESTAMP_LOCAL,
        COLUMN_STOP_TIMESTAMP,
        COLUMN_STOP_TIMESTAMP_LOCAL,
        COLUMN_DRIVING_TIME,
        COLUMN_DRIVING_DISTANCE,
        COLUMN_AVG_SPEED,
        COLUMN_START_LATITUDE,
        COLUMN_START_LONGITUDE,
        COLUMN_STOP_LATITUDE,
        COLUMN_STOP_LONGITUDE,
        COLUMN_VEHICLE_TYPE,
        COLUMN_START_COUNTRY,
        COLUMN_STOP_COUNTRY
    )

    /**
     * In this earliest layout DrivingDistance is INTEGER and there are no VehicleType or country
     * columns. PROJECTION_ALL therefore fails against it with "no such column", and only positions
     * 0 to 11 apply.
     */
    const val CREATE_TABLE_29 =
        ("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + " ("
                + _ID
                + " INTEGER PRIMARY KEY"
                + ", "
                + COLUMN_START_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_START_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_TIME
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_DISTANCE
                + " INTEGER"
                + ", "
                + COLUMN_AVG_SPEED
                + " REAL" +","+
                COLUMN_START_LATITUDE+" REAL"+","+
                COLUMN_START_LONGITUDE+" REAL"+","+
                COLUMN_STOP_LATITUDE+" REAL"+","+
                COLUMN_STOP_LONGITUDE+" REAL"
                + " )")


    /**
     * Differs from CREATE_TABLE_29 only in storing DrivingDistance as REAL, so fractional
     * distances keep their decimals.
     */
    const val CREATE_TABLE_31 =
        ("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + " ("
                + _ID
                + " INTEGER PRIMARY KEY"
                + ", "
                + COLUMN_START_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_START_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_TIME
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_DISTANCE
                + " REAL"
                + ", "
                + COLUMN_AVG_SPEED
                + " REAL" +","+
                COLUMN_START_LATITUDE+" REAL"+","+
                COLUMN_START_LONGITUDE+" REAL"+","+
                COLUMN_STOP_LATITUDE+" REAL"+","+
                COLUMN_STOP_LONGITUDE+" REAL"
                + " )")

    /**
     * Adds VehicleType as INTEGER after the coordinates; the country columns are still absent.
     */
    const val CREATE_TABLE_33 =
        ("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + " ("
                + _ID
                + " INTEGER PRIMARY KEY"
                + ", "
                + COLUMN_START_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_START_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_TIME
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_DISTANCE
                + " REAL"
                + ", "
                + COLUMN_AVG_SPEED
                + " REAL" +","+
                COLUMN_START_LATITUDE+" REAL"+","+
                COLUMN_START_LONGITUDE+" REAL"+","+
                COLUMN_STOP_LATITUDE+" REAL"+","+
                COLUMN_STOP_LONGITUDE+" REAL"+","+
                COLUMN_VEHICLE_TYPE+" INTEGER"
                + " )")

    /**
     * First layout holding all fifteen PROJECTION_ALL columns, with the two countries as TEXT. Its
     * column order matches the projection, so even SELECT * lines up with the COLUMN_ID_
     * positions.
     */
    const val CREATE_TABLE_34 =
        ("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + " ("
                + _ID
                + " INTEGER PRIMARY KEY"
                + ", "
                + COLUMN_START_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_START_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP
                + " INTEGER"
                + ", "
                + COLUMN_STOP_TIMESTAMP_LOCAL
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_TIME
                + " INTEGER"
                + ", "
                + COLUMN_DRIVING_DISTANCE
                + " REAL"
                + ", "
                + COLUMN_AVG_SPEED
                + " REAL" +","+
                COLUMN_START_LATITUDE+" REAL"+","+
                COLUMN_START_LONGITUDE+" REAL"+","+
                COLUMN_STOP_LATITUDE+" REAL"+","+
                COLUMN_STOP_LONGITUDE+" REAL"+","+
                COLUMN_VEHICLE_TYPE+" INTEGER" +", "+
                COLUMN_START_COUNTRY+" TEXT"+", "+
                COLUMN_STOP_COUNTRY+" TEXT"
                + " )")

    /**
     * Derives Trip rows instead of storing them: each Activity with ActivityType 4 is joined to
     * its start and stop Location rows, and the inner joins drop activities missing either
     * location. A table and a view cannot share the name Trip in one schema. Column order differs
     * from PROJECTION_ALL, so SELECT * misaligns the COLUMN_ID_ positions. DrivingTime divides the
     * millisecond span by 1000, and with integer timestamps SQLite truncates, so 125,900 ms gives
     * 125 s. AvgSpeed divides Distance by that value, so a trip shorter than one second divides by
     * zero and SQLite yields NULL.
     */
    const val CREATE_VIEW_TRIP_54 =
        ("CREATE VIEW IF NOT EXISTS $TABLE_NAME AS \n" +
                "            SELECT act.$_ID AS $_ID, \n" +
                "            act.$COLUMN_START_TIMESTAMP AS $COLUMN_START_TIMESTAMP, \n" +
                "            act.$COLUMN_START_TIMESTAMP_LOCAL AS $COLUMN_START_TIMESTAMP_LOCAL,\n" +
                "            act.$COLUMN_STOP_TIMESTAMP AS $COLUMN_STOP_TIMESTAMP,\n" +
                "            act.$COLUMN_STOP_TIMESTAMP_LOCAL AS $COLUMN_STOP_TIMESTAMP_LOCAL,\n" +
                "            locStart.Latitude AS $COLUMN_START_LATITUDE,\n" +
                "            locStart.Longitude AS $COLUMN_START_LONGITUDE,\n" +
                "            locEnd.Latitude AS $COLUMN_STOP_LATITUDE,\n" +
                "            locEnd.Longitude AS $COLUMN_STOP_LONGITUDE,\n" +
                "            locStart.NetCountry AS $COLUMN_START_COUNTRY,\n" +
                "            locEnd.NetCountry AS $COLUMN_STOP_COUNTRY,\n" +
                "            act.$COLUMN_VEHICLE_TYPE AS $COLUMN_VEHICLE_TYPE,\n" +
                "            (act.StopTimestamp - act.StartTimestamp) / 1000 AS $COLUMN_DRIVING_TIME,\n" +
                "            act.Distance AS $COLUMN_DRIVING_DISTANCE,\n" +
                "            (act.Distance / ((act.StopTimestamp - act.StartTimestamp) / 1000)) AS $COLUMN_AVG_SPEED \n" +
                "            FROM Activity AS act JOIN Location as locStart ON act.StartLocationId == locStart.$_ID  JOIN Location as locEnd ON act.StopLocationId == locEnd.$_ID \n" +
                "            WHERE act.ActivityType == 4 \n" +
                "            ORDER BY $_ID;")

    /**
     * Presents Trip with each millisecond timestamp truncated to whole seconds and rendered by
     * datetime(...,'unixepoch') as 'YYYY-MM-DD HH:MM:SS'. The Local columns go through the same
     * UTC conversion, so they show the stored local wall time unchanged. The key is renamed Id.
     * The view reads Trip by name, so it works over either the table or the view form.
     */
    const val CREATE_VIEW_42 = (
            "CREATE VIEW IF NOT EXISTS V_Trip AS "
                    + "SELECT t._id AS Id,"
                    + "datetime((t.StartTimestamp)/1000,'unixepoch') AS StartDate, datetime((t.StopTimestamp)/1000,'unixepoch') AS EndDate, datetime((t.StartTimestampLocal)/1000,'unixepoch') AS StartDateLocal, datetime((t.StopTimestampLocal)/1000,'unixepoch') AS EndDateLocal, t.StartLatitude, t.StartLongitude, t.StartCountry, t.StopLatitude, t.StopLongitude, t.StopCountry, t.DrivingTime, t.DrivingDistance, t.AvgSpeed, t.VehicleType"
                    + " FROM Trip AS t"
                    + " ORDER BY Id")

    /**
     * Removes the Trip table so one of the CREATE_TABLE_ strings can rebuild it. IF EXISTS makes
     * it a no-op when the table is absent; otherwise all stored trip rows are lost.
     */
    const val UPGRADE_TABLE = "DROP TABLE IF EXISTS $TABLE_NAME"
}
