package com.instabug.bug.proactivereporting.configs

import java.util.concurrent.TimeUnit

/**
 * Holds constants that will be used in parsing proactive reporting configs from the api response
 * */

val ENABLED_KEY = "enabled" to true
val DROP_LOGS_KEY = "drop_state_logs" to true
/**
 * Each constant pairs a response key with its default; 24 hours gives 86400 seconds.
 */
val MODALS_GAP_KEY = "gap_between_modals_seconds" to TimeUnit.HOURS.toSeconds(24)
val DETECTION_GAP_KEY =
    "modal_delay_after_detection_seconds" to TimeUnit.SECONDS.toSeconds(2)
