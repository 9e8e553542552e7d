/*
 * Five capability values covering steps, motion, locations and their combination.
 */
package com.fenronor.jedai.common

enum class JedAICapability {
    STEPS,
    FULL_MOTION,
    FULL_LOCATIONS,
    FULL_LOCATIONS_AND_MOTION,
    WHILE_IN_USE_ONLY_LOCATIONS
}
