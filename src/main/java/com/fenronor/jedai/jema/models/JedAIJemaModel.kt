package com.fenronor.jedai.jema.models

object JedAIJemaModel {
    /** Event kinds a campaign rule can be triggered by; the names are the rule "trigger" values. */
    enum class RuleTrigger {
        geofenceEvent, activityEvent, visitEvent, applicationEvent, appSessionEvent, heartbeatEvent
    }
}
