/*
 * Builds episodes for a time window from two inputs: weighted segments and activities lasting at
 * least five minutes. Segments that overlap a kept activity are dropped, and the rest are grouped
 * by gaps and weight per minute into scored episodes. Activities are grouped separately into
 * zero-weight episodes. groupEpisodes merges both kinds and buckets them by a key derived from
 * each episode's end. totalScore sums one bucket and zeroes the sum below a threshold.
 */
package com.fenronor.jedai.core.internal

import Places_v1.PlaceV1
import com.fenronor.jedai.common.activity.Activity
import java.util.SortedMap

internal class Entry(
    private val segmentSource: SegmentSource,
    private val activityRepository: ActivityRepository
) : EpisodeProvider {

    companion object {
        /**
         * Keeps activities of at least 300,000 ms; shorter ones neither become episodes nor block
         * overlapping segments.
         */
        private fun activities(from: Long, to: Long, activityRepository: ActivityRepository): List<Activity> {
            return activityRepository.activitiesBetween(from, to)
                .filter { it.stopTimestamp - it.startTimestamp >= 5 * 60 * 1000 }
        }

        private fun buildSingleEpisodes(
            activities: List<Activity>,
        ): List<Episode> {
            // Walks activities in repository order and closes a group when the pause since the
            // previous stop exceeds 11 minutes, e.g. a stop at 10:00 followed by a start at 10:12.
            val result = mutableListOf<Episode>()
            var currentList = mutableListOf<Activity>()
            activities.forEach {
                if (currentList.isNotEmpty()
                    && passesLimit(it.startTimestamp - currentList.last().stopTimestamp, 8)
                ) {
                    val episode = singleEpisode(currentList)
                    if (episode != null) result.add(episode)
                    currentList = mutableListOf()
                }
                currentList.add(it)
            }
            if (currentList.isNotEmpty()) {
                val episode = singleEpisode(currentList)
                if (episode != null)
                    result.add(episode)
            }
            return result
        }

        private fun segments(from: Long, to: Long, segmentSource: SegmentSource): List<Segment> {
            return segmentSource.segmentsBetween(from, to)
        }

        // Gap after which the current group of segments or activities is closed
        private fun passesLimit(gap: Long, weekDays: Int): Boolean {
            // Any other weekDays value returns false, so the group is never split and keeps
            // growing until the input ends.
            if (weekDays == 8) return gap > 11 * 60 * 1000
            if (weekDays == 16) return gap > 9 * 60 * 1000
            if (weekDays == 32) return gap > 7 * 60 * 1000
            return false
        }

        private fun passesGap(gap: Long, weekDays: Int): Boolean {
            // Used by totalScore with a summed weight, so these products act as weight thresholds,
            // e.g. the value 8 needs more than 1,200,000.
            if (weekDays == 8) return gap > 20 * 60 * 1000
            if (weekDays == 16) return gap > 25 * 60 * 1000
            if (weekDays == 32) return gap > 10 * 60 * 1000
            return false
        }

        private fun passesMinimum(timeInMillis: Long, weekDays: Int): Boolean {
            // Strict comparison; any other weekDays value returns false, so buildEpisode yields
            // null.
            if (weekDays == 8) return timeInMillis > 7 * 60 * 1000
            if (weekDays == 16) return timeInMillis > 20 * 60 * 1000
            if (weekDays == 32) return timeInMillis > 7 * 60 * 1000
            return false
        }

        private fun buildEpisode(segments: List<Segment>, weekDays: Int): Episode? {
            // Expects a non-empty list, since first() and last() throw on an empty one.
            val diff = segments.last().end - segments.first().start
            if (!passesMinimum(diff, weekDays)) return null
            val weight = segments.sumOf { it.weight }
            // Example: total weight 1500 over 15 minutes gives 100 per minute and passes, but
            // toLong truncates, so 70.9 counts as 70 and is rejected.
            if ((weight / (diff / (60 * 1000.0))).toLong() <= 70L) return null
            if (weight <= 1400) return null
            return Episode(weekDays, segments.first().startLocal, segments.last().endLocal, weight)
        }

        private fun singleEpisode(activities: List<Activity>): Episode? {
            // Always uses weekDays 8 and weight 0, so these episodes add nothing to totalScore.
            return if (passesMinimum(activities.last().stopTimestamp - activities.first().startTimestamp, 8))
                Episode(8, activities.first().startTimestampLocal, activities.last().stopTimestampLocal, 0)
            else null
        }
    }

    override fun totalScore(referenceDate: Int, episodes: List<Episode>): Long {
        val currentDaysScore = episodes.sumOf { it.weight.toLong() }
        if (!passesGap(currentDaysScore, referenceDate)) return 0L
        return currentDaysScore
    }

    override fun groupEpisodes(from: Long, to: Long): SortedMap<Int, List<Episode>> {
        val segments = segments(from, to, segmentSource)
        val activities = activities(from, to, activityRepository)
        val episodes = groupSegments(segments, activities)
        val singleEpisodes = buildSingleEpisodes(activities)
        val allEpisodes = episodes + singleEpisodes
        val result = mutableMapOf<Int, MutableList<Episode>>()
        // Sorting by end keeps each bucket in end order, and toSortedMap orders the keys
        // ascending.
        allEpisodes.sortedBy { it.end }.forEach {
            result.getOrPut(HttpRequestHeader.toLocalDateTime(it.end).dayOfLocalYear()) { mutableListOf() }
                .add(it)
        }
        return result.toSortedMap()
    }

    private fun groupSegments(
        segments: List<Segment>,
        activities: List<Activity>,
    ): List<Episode> {
        // currentList holds accepted segments. nextPossibleList holds segments below 70 per minute
        // that arrived after the group began. They join only when a later dense segment arrives,
        // so low-density segments at the start or end never enter an episode.
        val result = mutableListOf<Episode>()
        var currentList = mutableListOf<Segment>()
        var nextPossibleList = mutableListOf<Segment>()
        for (segment in segments) {
            // Segments overlapping a recorded activity are skipped
            if (activities.find {
                    // Overlap is strict, so an activity ending exactly at segment.start does not
                    // exclude the segment.
                    it.startTimestamp < segment.end
                            && it.stopTimestamp > segment.start
                } != null) continue

            if (currentList.isNotEmpty()) {
                val weekDays = PlaceV1.weekDays(currentList)
                // The gap is measured from the last accepted segment, and closing the group also
                // discards any pending low-density segments.
                if (passesLimit(segment.start - currentList.last().end, weekDays)) {
                    val diff = buildEpisode(currentList, weekDays = weekDays)
                    if (diff != null) result.add(diff)
                    currentList = mutableListOf()
                    nextPossibleList = mutableListOf()
                }
            }
            // Example: a weight of 600 over 10 minutes gives 60 per minute, which is below 70.
            if ((segment.weight / (((segment.end - segment.start) / (60 * 1000.0)))).toLong() < 70L) {
                if (currentList.isNotEmpty()) {
                    nextPossibleList.add(segment)
                }
                continue
            }
            nextPossibleList.add(segment)
            currentList.addAll(nextPossibleList)
            nextPossibleList.clear()
        }
        // Closes the last group, because the loop only closes a group when a later segment
        // arrives.
        if (currentList.isNotEmpty()) {
            val diff = buildEpisode(currentList, weekDays = PlaceV1.weekDays(currentList))
            if (diff != null)
                result.add(diff)
        }
        return result
    }
}
