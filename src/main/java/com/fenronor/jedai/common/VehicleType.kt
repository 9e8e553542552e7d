package com.fenronor.jedai.common

/**
 * An enum for level of IN_VEHICLE detection
 */
enum class VehicleType {
    /** Undefined level **/
    UNDEFINED,
    /** Car detection level **/
    CAR,
    /** Bus detection level **/
    BUS,
    /** Train detection level **/
    TRAIN,
    /** Boat (water transportation) detection level **/
    BOAT,
    /** Airplane detection level (flight) **/
    AIRPLANE,
}
