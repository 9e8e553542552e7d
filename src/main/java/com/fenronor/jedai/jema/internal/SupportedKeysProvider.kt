/*
 * Computes the set of feature keys to advertise from the capabilities the core API reports. Metric
 * keys are "metric:" plus the value of each Stats.Type whose required capabilities are all
 * granted. Platform keys are "platform:" plus each name in a fixed requirement table that is
 * either unconditional or has at least one alternative fully granted. The two sets are merged and
 * returned; nothing is cached, so each call reads the capabilities again.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAICapability
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty

internal class SupportedKeysProvider(
    private val jedAIApi: JedAIApiInternal
) {

    /**
     * Example: with only WHILE_IN_USE_ONLY_LOCATIONS granted, the geofence, zone and
     * application_distance keys are included, but visit_condition and activity_condition are not.
     */
    fun getSupportedKeys(): Set<String> {
        val supportedCapabilities: Set<JedAICapability> =
            jedAIApi.getJedAICapabilities().toSet()

        // union returns a new set, so the empty mutable set only serves as its receiver.
        val availableKeys =
            mutableSetOf<String>()
                .union(getMetricKeys(supportedCapabilities))
                .union(getPlatformKeys(supportedCapabilities))

        return availableKeys
    }

    private fun getMetricKeys(capabilities: Set<JedAICapability>): Set<String> {
        // Each metric type gets exactly one choice, its full set of required capabilities, so it
        // passes only when every one is granted; an empty requirement passes because containsAll
        // of an empty list is true.
        val availableMetrics = Stats.Type.entries.filter { metricType ->
            val capabilityChoices: List<List<JedAICapability>> =
                listOf(StatsMetricProperty.requiredCapabilities(metricType).toList())
            if (capabilityChoices.none().not()) {
                // at least one capability must be supported from existing capabilities
                capabilityChoices.none { capabilityChoice -> capabilities.containsAll(capabilityChoice) }
                    .not()
            } else {
                true // no capabilities required
            }
        }

        // Each key is built from the type's value property, prefixed with "metric:".
        return mutableSetOf<String>()
            .union(availableMetrics.map { metric -> "metric:" + metric.value })
    }

    private fun getPlatformKeys(capabilities: Set<JedAICapability>): Set<String> {
        val JedAICapability_FULL_LOCATIONS =
            JedAICapability.FULL_LOCATIONS
        val JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS = JedAICapability.WHILE_IN_USE_ONLY_LOCATIONS
        // Each value lists alternative choices: an empty list means no requirement, otherwise the
        // key is kept if every capability in any one inner list is granted. Location-based keys
        // accept either WHILE_IN_USE_ONLY_LOCATIONS or FULL_LOCATIONS, visit_condition needs
        // FULL_LOCATIONS, and activity_condition needs FULL_LOCATIONS_AND_MOTION.
        val platformCapabilityRequirements: HashMap<String, List<List<JedAICapability>>> = hashMapOf(
            "metric_variable" to emptyList(),
            "lambda_variable" to emptyList(),
            "metric_condition" to emptyList(),
            "lambda_condition" to emptyList(),
            "activity_condition" to listOf(
                listOf(
                    JedAICapability.FULL_LOCATIONS_AND_MOTION
                )
            ),
            "visit_condition" to listOf(
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "geofence_condition" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "time_condition_v2" to emptyList(),
            "country_condition" to emptyList(),
            "zone_condition" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "no_local_notification" to emptyList(),
            "string_interpolation" to emptyList(),
            "geofence_asset_geojson" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "geofence_http_geojson" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "geofence_asset_places" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "geofence_http_places" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "application_condition" to emptyList(),
            "app_session_condition" to emptyList(),
            "application_distance_condition" to listOf(
                listOf(JedAICapability_WHILE_IN_USE_ONLY_LOCATIONS),
                listOf(JedAICapability_FULL_LOCATIONS)
            ),
            "conversion_service" to emptyList(),
            "influenced_open_service" to emptyList(),
        )

        // Keeps insertion order, but that order follows the HashMap's iteration, which is
        // unspecified.
        val topPlatformKeys = LinkedHashMap<String, List<List<JedAICapability>>>()

        for (key in platformCapabilityRequirements.keys) {
            val capabilityChoices = platformCapabilityRequirements[key]

            // An empty list skips the check and the key is kept unconditionally.
            if (capabilityChoices?.isNotEmpty() == true) {
                // if capabilityChoices is not empty, atleast one choice must be satisfied to add it to the set
                if (capabilityChoices.none { capabilityChoice -> capabilities.containsAll(capabilityChoice) }) {
                    continue
                }
            }

            // The !! holds because the key was just taken from this map's own key set and no value
            // in the table is null.
            topPlatformKeys[key] = platformCapabilityRequirements[key]!!
        }

        // Only the keys are returned, each prefixed with "platform:"; the stored choices are
        // dropped.
        return mutableSetOf<String>()
            .union(
                topPlatformKeys.keys.map { "platform:" + it }
            )
    }
}
