/*
 * Builds simulated JedAIEvent objects from chosen option items. create(Event) switches on ruleType
 * to a visit, activity, geofence or heartbeat builder, and create(id, list) turns application
 * parameters into one ApplicationEvent. Every builder uses System.currentTimeMillis() and fixed
 * sample points and places, so only the Event's id, optType, triggerId, campaignId and ruleId, or
 * the parameter entries, change the result.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.geohash.GeoHash

internal class SimulateEventCreatorImpl() : SimulateEventCreator {

    /**
     * Only the id "enterId" selects 16L; any other id, including "exitId" and "updateId", selects
     * 32L. optType must be an Int string, because toInt() throws NumberFormatException otherwise.
     */
    private fun generateActivityEvent(event: SimulateOptionsState.Event): JedAIEvent =
        ActivityEvent(
            1L,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            if (event.id == "enterId") 16L else 32L,
            0,
            event.optType.toInt()
        )

    private fun generateApplicationEvent(
        id: String,
        list: List<SimulateOptionsState.ApplicationEvent>
    ): ApplicationEvent {
        // Parameters are added in list order, matched on inputType. An entry adds nothing if its
        // value is null, its inputType is not listed, or its value fails to convert. The event is
        // still marked internal when no parameter was added.
        return ApplicationEvent(id).also { applicationEvent ->
            list.forEach {
                when (it.inputType) {
                    "Text" -> {
                        it.value?.also { value ->
                            applicationEvent.addParameter(it.title, value)
                        }
                    }
                    "Numeric" -> {
                        // For example, "2.5" becomes 2.5f, while "abc" gives null from
                        // toFloatOrNull and is dropped.
                        it.value?.toFloatOrNull()?.also { value ->
                            applicationEvent.addParameter(it.title, value)
                        }
                    }
                    "Distance" -> {
                        it.value?.let { value -> GeoHash.decodeHash(value) }?.also { latLon ->
                            applicationEvent.addParameter(it.title, Point(latLon.lat, latLon.lon))
                        }
                    }
                    "Boolean" -> {
                        // This branch never drops a non-null value: only "true" in any letter case
                        // gives true, so "yes" or "1" is added as false.
                        it.value?.toBoolean()?.also { value ->
                            applicationEvent.addParameter(it.title, value)
                        }
                    }
                }
            }

            applicationEvent.markAsInternal()
        }
    }

    /**
     * The boolean argument is true only for the id "enterId". The id string is built from
     * campaignId and ruleId joined with '+'.
     */
    private fun generateGeofenceEvent(event: SimulateOptionsState.Event): JedAIEvent =
        GeofenceEvent(
            System.currentTimeMillis(),
            "${event.campaignId}+${event.ruleId}+${event.ruleId}",
            Point(0.0, 0.0),
            GeofencePlace(
                "home",
                "My+home",
                GeofencePoint(Point(4.5, 3.6), 10.5),
                polygon().build(),
                "my_home",
                "",
                "home"
            ),
            0.0,
            event.id == "enterId",
            200000L
        )

    private fun generatePulse(): JedAIEvent = HeartbeatEvent(System.currentTimeMillis())

    /**
     * A null triggerId falls back to "home". optType fills three Poi fields, and the last argument
     * is 1L for "enterId" and 2L for any other id.
     */
    private fun generateVisitEvent(event: SimulateOptionsState.Event): JedAIEvent =
        VisitEvent(
            1L,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            Poi(
                "6738512",
                event.triggerId ?: "home",
                event.optType,
                event.optType,
                event.optType,
                event.triggerId ?: "home",
                "",
                32.0752757334035,
                34.7747232054061,
                null,
                1,
                "",
                ""
            ),
            if (event.id == "enterId") 1L else 2L
        )

    private fun polygon(): Polygon.Builder =
        Polygon.Builder().addVerticesArray(
            listOf(
                Point(
                    4.5,
                    3.6
                ),
                Point(5.5, 4.6),
                Point(6.5, 5.6)
            )
        )

    /**
     * ruleType is copied along from the options model that produced this Event. Any value other
     * than the three listed falls through to a HeartbeatEvent, including an empty or misspelled
     * one.
     */
    override fun create(opt: SimulateOptionsState.Event): JedAIEvent =
        when (opt.ruleType) {
            "visitEvent" -> generateVisitEvent(opt)
            "activityEvent" -> generateActivityEvent(opt)
            "geofenceEvent" -> generateGeofenceEvent(opt)
            else -> generatePulse()
        }

    override fun create(id: String, opts: List<SimulateOptionsState.ApplicationEvent>) =
        generateApplicationEvent(id, opts)

}
