/*
 * Room entity for a user-defined moment: an identifier plus one map of named parameters for each
 * of four value types. It turns into a MomentUi for display or into an ApplicationEvent to send.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.poi.Point

@Entity(tableName = "moments")
data class CustomMicroMoment(
    @PrimaryKey var identifier: String,
    val textParameters: Map<String, String>,
    val numericParameters: Map<String, Float>,
    val booleanParameters: Map<String, Boolean>,
    val locationParameters: Map<String, PointLanLng>,
) {
    /**
     * Moments are grouped by type: booleans, then locations, text and numbers. Within each group,
     * order follows the map's iteration order.
     */
    fun toMomentUi(): MomentUi {
        val moments = mutableListOf<Moment>()
        moments.addAll(booleanParameters.toBooleanMoments())
        moments.addAll(locationParameters.toLocationMoments())
        moments.addAll(textParameters.toTextMoments())
        moments.addAll(numericParameters.toNumericMoments())
        return MomentUi(identifier, moments.toList())
    }

    fun toApplicationEvent(): ApplicationEvent {
        val event = ApplicationEvent(identifier)
        for (param in textParameters) {
            event.addParameter(param.key, param.value)
        }
        for (param in numericParameters) {
            event.addParameter(param.key, param.value.toFloat())
        }
        for (param in booleanParameters) {
            event.addParameter(param.key, param.value)
        }
        for (param in locationParameters) {
            // The stored PointLanLng is rebuilt as the common Point type, latitude first.
            event.addParameter(param.key, Point(param.value.lat, param.value.lng))
        }
        return event
    }
}
