/*
 * Builds the list of Stats shown in a microsegments debugging view. fetchData walks a fixed list
 * of groups in order, and for each group the caller selected it fetches every listed Stats.Type
 * over that selection's time ranges, then adds custom stats by name. Each type goes down either
 * the indexed path or the plain path, depending on type.hasIndex(), and both paths resolve time
 * ranges through getCorrectTimeRanges. All queries go through the shared JedAIApiWrapperThreadSafe
 * instance. On the typed paths, a SQLiteFullException from one query is logged and skipped, so the
 * other results are still returned.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.database.sqlite.SQLiteFullException
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.report.CmsWithTimeRanges
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption

class MicrosegmentsRepoImpl : MicrosegmentsRepo {
    private val logger: JedAILogger = JedAILogger.getLogger(MicrosegmentsRepoImpl::class.java)

    /**
     * Sets the order of the result: groups come in this list's order and types in each group's
     * list order, whatever the order of the selection passed to fetchData. A selected group that
     * is not in this list is never fetched by the predefined path.
     */
    private val predefinedOrder = listOf(
        MicrosegmentGroupTypes(
            MicrosegmentGroup.DRIVING_STATS,
            listOf(
                Stats.Type.DRIVING_DISTANCE,
                Stats.Type.DRIVING_EVENTS,
                Stats.Type.DRIVING_AVG_SPEED,
                Stats.Type.DRIVING_TIME
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.FLIGHTS,
            listOf(
                Stats.Type.FLIGHTS_DOMESTIC,
                Stats.Type.FLIGHTS_INTERNATIONAL,
                Stats.Type.DAYS_ABROAD
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.PHYSICAL_ACTIVITIES,
            listOf(
                Stats.Type.PHYSICAL_ACTIVITIES,
                Stats.Type.PHYSICAL_ACTIVITY_DURATION
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.PHYSICAL_EXERCISES,
            listOf(
                Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT,
                Stats.Type.PHYSICAL_EXERCISE_DURATION,
                Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION,
                Stats.Type.PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.APPLICATION,
            listOf(
                Stats.Type.APP_SESSIONS,
                Stats.Type.APP_SESSION_DURATION,
                Stats.Type.APP_SESSION_DAYS,
                Stats.Type.APP_SESSION_TYPICAL_DURATION,
                Stats.Type.APP_SESSION_DAYS_TYPICAL_FREQUENCY,
                Stats.Type.APP_SESSION_LAST_DATE,
                Stats.Type.APP_SESSION_TYPICAL_FREQUENCY
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.BRANDS,
            listOf(
                Stats.Type.BRAND_FIRST_VISIT_DATE,
                Stats.Type.BRAND_LAST_VISIT_DATE,
                Stats.Type.BRAND_VISIT_DURATION,
                Stats.Type.BRAND_VISIT_TYPICAL_FREQUENCY,
                Stats.Type.BRAND_VISIT_TYPICAL_DURATION,
                Stats.Type.BRAND_VISITS
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.POI_VISITS,
            listOf(
                Stats.Type.POI_VISITS,
                Stats.Type.POI_VISIT_DURATION,
                Stats.Type.POI_VISIT_TYPICAL_FREQUENCY,
                Stats.Type.POI_VISIT_TYPICAL_DURATION,
                Stats.Type.POI_FIRST_VISIT_DATE,
                Stats.Type.POI_LAST_VISIT_DATE
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.TYPICAL_STEPS_PER_DAY,
            listOf(
                Stats.Type.STEPS_AVG_PER_WEEKDAY,
                Stats.Type.STEPS_COUNT
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.SOCIALITE_1,
            listOf(
                Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.COMMUTING,
            listOf(
                Stats.Type.USUALLY_LEAVE_HOME_TO_WORK,
                Stats.Type.USUALLY_ENTER_WORK,
                Stats.Type.USUALLY_LEAVE_WORK,
                Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK,
                Stats.Type.HOME_TO_WORK_COMMUTE_TIME,
                Stats.Type.WORK_TO_HOME_COMMUTE_TIME,
                Stats.Type.COMMUTE_DISTANCE
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.RIDES,
            listOf(
                Stats.Type.RIDE_DURATION,
                Stats.Type.RIDE_EVENTS,
                Stats.Type.RIDE_DISTANCE,
                Stats.Type.RIDE_TYPICAL_DURATION,
                Stats.Type.RIDE_TYPICAL_FREQUENCY,
                Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY,
                Stats.Type.RIDE_TYPICAL_DISTANCE
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.JEMA_EVENTS,
            listOf(
                Stats.Type.JEMA_EVENTS
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.DEEP,
            listOf(
                Stats.Type.PARTIAL_DEPLOYMENT,
                Stats.Type.APP_STANDBY_BUCKET,
                Stats.Type.SDK_STORAGE_DB_SIZE_MIB,
                Stats.Type.SDK_STORAGE_DEEP_DB_SIZE_MIB,
                Stats.Type.SDK_STORAGE_OVERALL_SIZE_MIB
            )
        )
    )

    override suspend fun fetchData(
        selected: List<MicrosegmentGroupOption>,
        profileId: Long
    ): List<Stats> {
        val result = ArrayList<Stats>()
        // For each predefined group only the first selected option with the same group is used, so
        // a duplicate selection for a group adds nothing. That option's timeRanges apply to every
        // type in the group.
        predefinedOrder.forEach { microsegmentGroupTypes ->
            selected.find {
                it.microsegmentGroup == microsegmentGroupTypes.group
            }?.let {
                microsegmentGroupTypes.types.forEach { type ->
                    result.addAll(getAllStats(type, it.timeRanges, profileId))
                }
            }
        }
        // Stats not covered by the predefined groups are fetched as custom stats
        val customStats = JedAIApiWrapperThreadSafe.getInstance().allStats
        // Names the typed path has already returned are subtracted from allStats, so they are not
        // queried again as custom stats. A name whose typed query returned nothing stays in the
        // custom list.
        val predefinedStats = result.map {
            it.name
        }.toSet()
        result.addAll(
            getAllCustomStats(
                profileId = profileId,
                customStats = customStats.minus(predefinedStats)
            )
        )
        // Collapses only entries that are equal by Stats equality and keeps the first occurrence,
        // so the predefined-then-custom order is kept.
        return result.distinct()
    }


    /**
     * Names that have time ranges registered in CmsWithTimeRanges get one query per range; every
     * other name gets a single query with no range, and a null result is dropped.
     * SQLiteFullException is not caught on this path, unlike the typed queries.
     */
    override fun getAllCustomStats(profileId: Long, customStats: List<String>): List<Stats> {
        return buildList {
            customStats.forEach {
                if (CmsWithTimeRanges.getHasTimeRange(it)) {
                    addAll(getCustomStatsWithTimeRange(it, profileId))
                } else {
                    getCustomStats(it, profileId)?.also { stats ->
                        add(stats)
                    }
                }
            }
        }
    }

    /**
     * Queries by name only, with no index, detail or time range.
     */
    override fun getCustomStats(name: String, profileId: Long): Stats? =
        JedAIApiWrapperThreadSafe.getInstance().getStats(name, null, null, null, profileId)

    private fun getCustomStatsWithTimeRange(name: String): List<Stats> =
        getCustomStatsWithTimeRange(name, 0)

    /**
     * Runs one query per range from CmsWithTimeRanges.getTimeRanges, in that order; an empty range
     * list gives an empty result.
     */
    private fun getCustomStatsWithTimeRange(name: String, profileId: Long): List<Stats> {
        return buildList {
            CmsWithTimeRanges.getTimeRanges(name).forEach {
                JedAIApiWrapperThreadSafe.getInstance().getStats(name, null, null, it, profileId).also { stats ->
                    add(stats)
                }
            }
        }
    }

    /**
     * An indexed type can yield several Stats per time range, one per returned entry, while a
     * plain type yields at most one per range.
     */
    override suspend fun getAllStats(
        type: Stats.Type,
        timeRange: List<TimeRange>?,
        profileId: Long
    ): List<Stats> {
        return if (type.hasIndex()) getIndexedStats(
            type, timeRange, profileId
        ) else getStats(type, timeRange, profileId)
    }

    private fun getIndexedStats(
        type: Stats.Type,
        customTimeRanges: List<TimeRange?>?,
        profileId: Long
    ): ArrayList<Stats> {
        val result = ArrayList<Stats>()
        val timeRanges = getCorrectTimeRanges(type, customTimeRanges)
        timeRanges.forEach {
            addIndexedStats(result, type, it, profileId)
        }

        return result
    }

    /**
     * Uses the type's default range alone when the type allows a single range or no custom ranges
     * were chosen. For example, a single-range type with custom ranges [A, B] is queried once,
     * with its default, and A and B are ignored. Otherwise the custom list is used as it is, nulls
     * included, and each element is passed on to the query.
     */
    private fun getCorrectTimeRanges(
        type: Stats.Type,
        customTimeRanges: List<TimeRange?>?
    ) = if (type.hasSingleTimeRange() || customTimeRanges.isNullOrEmpty()) {
        listOf(type.getDefaultTimeRange())
    } else {
        customTimeRanges
    }


    private fun getStats(
        type: Stats.Type,
        customTimeRanges: List<TimeRange?>?,
        profileId: Long
    ): ArrayList<Stats> {
        val result = ArrayList<Stats>()
        val timeRanges = getCorrectTimeRanges(type, customTimeRanges)
        timeRanges.forEach {
            addStats(result, type, it, profileId)
        }

        return result
    }

    /**
     * Appends at most one Stats and drops a null result. Index and detail default to null, and the
     * only call in this class leaves them at their defaults. A SQLiteFullException is logged and
     * that stat is left out instead of failing the whole fetch.
     */
    private fun addStats(
        result: ArrayList<Stats>, type: Stats.Type,
        timeRange: TimeRange?, profileId: Long, index: String? = null, detail: String? = null
    ) {
        try {
            JedAIApiWrapperThreadSafe.getInstance().getStats(type, index, detail, timeRange, profileId)
                ?.let { stats ->
                    result.add(stats)
                }
        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }
    }

    /**
     * Adds the value of every returned entry that is non-null and ignores the key, so the order
     * follows the returned collection's iteration. A null return adds nothing.
     */
    private fun addIndexedStats(
        result: ArrayList<Stats>, type: Stats.Type,
        timeRange: TimeRange?, profileId: Long
    ) {
        try {
            JedAIApiWrapperThreadSafe.getInstance().getAllStatsWithIndexes(
                type,
                timeRange,
                profileId
            )?.let {
                it.forEach { (_, stats) ->
                    if (stats != null) {
                        result.add(stats)
                    }
                }
            }
        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }
    }


    //region data classes

    data class MicrosegmentGroupTypes(
        val group: MicrosegmentGroup,
        val types: List<Stats.Type>
    )
    //endregion
}
