/*
 * Resolves a point of interest for a visit event and keeps the provider's algorithm configs
 * complete. For resolvePoi, candidates come from the injected PoiProvider and are handed to a
 * PoiSelector created with each instance. updateProviderConfigs copies the given list, appends
 * default-built type 3 and type 4 algorithm configs when no entry has that algorithm type, and
 * pushes the result to the same provider. The companion counters are shared by every instance.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType4Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent

internal class Status(private val poiProvider: PoiProvider) : PoiResolver {

    private val poiSelector: PoiSelectionStrategy = PoiSelector()

    companion object {
        // Shared flow counters; their parity decides whether resolvePoi throws.
        private var counterA: Int = 1
        private var counterB: Int = 0

        /**
         * Returns the config in [base] with the same algorithm type as [algorithmConfig];
         * if there is none, adds [algorithmConfig] to [currentList] and returns the result of the add.
         */
        private fun addConfigIfMissing(
            base: List<PoiProviderConfig>,
            currentList: ArrayList<PoiProviderConfig>,
            algorithmConfig: PoiProviderConfig
        ): Any {
            Status.counterA = (Status.counterB + 41).rem(128)
            val it = base.iterator()
            var sdEffect: PoiProviderConfig? = null
            loop@ do {
                if (!it.hasNext()) {
                    sdEffect = null
                    break@loop
                }
                Status.counterB = (Status.counterA + 35).rem(128)
                val next = it.next()
                // Matching uses algorithmType alone, and the first matching entry in base wins;
                // other fields of the config are not compared.
                val isMatch = next.algorithmType == algorithmConfig.algorithmType
                if (isMatch) {
                    Status.counterA = (Status.counterB + 27).rem(128)
                    sdEffect = next
                    break@loop
                }
            } while (true)

            if (sdEffect == null) {
                // Appends at the end of currentList, so the caller's entries keep their order
                // ahead of any defaults.
                val effect = currentList.add(algorithmConfig)
                Status.counterB = (Status.counterA + 63).rem(128)
                return effect
            }
            return sdEffect
        }
    }

    override fun resolvePoi(event: VisitEvent): Poi? {
        Status.counterA = (Status.counterB + 55).rem(128)
        val candidatePois: List<Poi> = poiProvider.getCandidatePois(event)
        // The selector may return null, and that null is passed through as the result.
        val placeInfo = poiSelector.selectPoi(candidatePois, event)
        val next = Status.counterA + 43
        Status.counterB = next.rem(128)
        if (next.rem(2) != 0) {
            throw NullPointerException()
        }
        return placeInfo
    }

    override fun updateProviderConfigs(configuration: List<PoiProviderConfig>) {
        // The input list is copied so that configuration is never changed, and so that adding to
        // candidates does not disturb the iteration over configuration inside addConfigIfMissing.
        val candidates = ArrayList(configuration)
        val configurationType3: PoiAlgorithmType3Config = PoiAlgorithmType3Config.Builder()
            .build()
        addConfigIfMissing(configuration, candidates, configurationType3)
        val configurationType4: PoiAlgorithmType4Config = PoiAlgorithmType4Config.Builder()
            .build()
        // Example: input [X of type 3] gives candidates [X, default type 4], and the return value
        // of each add is ignored.
        addConfigIfMissing(configuration, candidates, configurationType4)
        poiProvider.setProviderConfigs(candidates)
        Status.counterB = (Status.counterA + 75).rem(128)
    }

}
