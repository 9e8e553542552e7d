/*
 * Shared string keys for the debug screens. The internal constants label parameter kinds and
 * campaign sources and give two campaign source base addresses. The public ones name simulated
 * event types and the identifiers grouped after them.
 */
package com.fenronor.jedai.debugging.jema_debug.model

internal const val PARAM_NUMERIC = "Numeric"
internal const val PARAM_TEXT = "Text"
internal const val PARAM_BOOLEAN = "Boolean"
internal const val PARAM_DISTANCE = "Distance"
internal const val SOURCE1_KEY = "Source1"
internal const val SOURCE2_KEY = "Source2"
internal const val CAMPAIGN_SOURCE_1 = "https://campaigns-primary.example/"
internal const val CAMPAIGN_SOURCE_2 = "https://campaigns-secondary.example/"
/**
 * These const vals have no visibility modifier, so they are public, unlike the internal values
 * above.
 */
const val EVENT_PULSE = "pulse"
const val ID_EVENT_ENTER = "enterId"
const val ID_EVENT_EXIT = "exitId"
const val EVENT_ACTIVITY = "activityEvent"
const val ID_EVENT_WALKING = "walkingId"
const val ID_EVENT_RUNNING = "runningId"
const val ID_EVENT_CYCLING = "cyclingId"
const val ID_EVENT_IN_VEHICLE = "inVehicleId"
const val EVENT_VISIT = "visitEvent"
const val ID_EVENT_HOME = "homeId"
const val ID_EVENT_WORK = "workId"
const val ID_EVENT_MALL = "mallId"
const val ID_EVENT_GAZ_STATION = "gasStationId"
const val EVENT_GEOFENCE = "geofenceEvent"
const val EVENT_APP_SESSION = "appSessionEvent"
const val EVENT_APPLICATION = "applicationEvent"
const val ID_EVENT_UPDATE = "updateId"
