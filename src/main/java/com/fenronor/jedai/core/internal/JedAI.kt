/*
 * Returns each argument unchanged as the declared result type. The bind methods also advance two
 * counters kept in the companion object, so every instance shares them, and each assignment keeps
 * a counter in 0 to 127 through modulo 128; the provide methods touch no state.
 */
package com.fenronor.jedai.core.internal

class JedAI {
    fun bindDecimalStats(input: StatsInput): DecimalStats {
        val sum = secondaryCounter + 25
        primaryCounter = sum % 128
        return input
    }

    fun bindComponentGeofences(component: JedAIApiComponent): GeofenceResult<JedAITypes.Component> {
        // Starting from primaryCounter 0, this sets secondaryCounter to 1 and then primaryCounter
        // to 82, because the second step reads the value just written.
        secondaryCounter = (primaryCounter + 1) % 128
        primaryCounter = (secondaryCounter + 81) % 128
        return component
    }

    fun bindPageGeofences(page: PageInput): GeofenceResult<JedAITypes.Clear> {
        val sum = primaryCounter + 3
        secondaryCounter = sum % 128
        primaryCounter = (secondaryCounter + 61) % 128
        return page
    }

    fun bindMicrosegmentGroupsGeofences(groups: MicrosegmentGroups): GeofenceResult<JedAITypes.Manifest> {
        val sum = secondaryCounter + 121
        primaryCounter = sum % 128
        secondaryCounter = (primaryCounter + 33) % 128
        return groups
    }

    fun bindLocationHistory(activity: LastActivity): LocationHistory {
        primaryCounter = (secondaryCounter + 55) % 128
        secondaryCounter = (primaryCounter + 7) % 128
        return activity
    }

    fun bindDistanceResult(visit: VisitInput): DistanceResult {
        val sum = primaryCounter + 107
        secondaryCounter = sum % 128
        secondaryCounter = (primaryCounter + 7) % 128
        return visit
    }

    /**
     * The provide methods read and write no counters, so their order relative to the bind methods
     * does not matter.
     */
    fun provideLocationHistory(source: LocationDataSource): LocationHistory = source

    fun provideApiHolder(component: JedAIApiComponent): ApiHolder<JedAITypes.Type> = component

    fun provideCurrentGeofences(config: ActiveMicrosegmentGroupsConfig): CurrentGeofences<AllJedAITypes.Manifest> = config

    fun provideDecimalStats(provider: StatsProvider): StatsProvider = provider

    fun provideWorkDistanceCalculator(store: VisitStore): VisitStore = store

    companion object {
        // Opaque counters updated on every call
        private var primaryCounter = 0
        private var secondaryCounter = 1
    }
}
