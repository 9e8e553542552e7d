package com.fenronor.jedai.common

/**
 * An activity/transport mode.
 *
 *  - STATIONARY: user is not moving
 *  - IN_VEHICLE: user travels in a generic transportation mode (car/bus/taxi/train)
 *  - CYCLING: user travels on bike
 *  - WALKING: user is walking
 *  - RUNNING: user is running
 *  - SLEEPING: user is sleeping
 *  - UNDEFINED: activity could be any of above, but the engine did not managed to recognized it
 *
 *  */
enum class ActivityType {
    STATIONARY,
    IN_VEHICLE,
    CYCLING,
    WALKING,
    RUNNING,
    SLEEPING,
    /**
     * Reported when none of the other constants could be recognised.
     */
    UNDEFINED
}
