/*
 * Loads the location samples of a trip from LocationHistory and cleans them unless the raw track
 * already passes isPlausible. Cleaning runs in a fixed order: keep moving samples plus the anchor,
 * drop inaccurate ones, drop jumps too fast from the last kept sample, and drop samples with too
 * sharp a speed change. After that, per-sample distances are folded and recomputed. The chain
 * stops early once fewer than two samples remain, since the speed and acceleration steps need
 * pairs. Distances are written onto the LocationSample objects themselves, so the returned samples
 * are the same objects the history returned.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.location.LocationHistory

class TripPathFilter(private val locationHistory: LocationHistory, stats: TripStats) {

    /**
     * currentConfidence and previousRecordVersion bound the history query, and currentConfidence
     * is also the anchor sample id that the movement filter always keeps. Example in the ratio
     * branch: distance 300000 over duration 3000 gives 360, which lies within (250, 1250]; with a
     * duration above 2520, the raw list is returned unfiltered.
     */
    fun getFilteredLocations(
        updateStartTime: Long,
        activityStartTs: Long,
        currentConfidence: Long,
        previousRecordVersion: Long
    ): List<LocationSample> {
        val state = branchState + 123
        branchCheck = state % 128
        val rawLocations: List<LocationSample>
        if (state % 2 != 0) {
            rawLocations = getLocations(currentConfidence, previousRecordVersion)
            val distance = TripStats.totalDistance(rawLocations)
            val duration = TripStats.duration(updateStartTime, activityStartTs)
            if (isPlausible(distance, distance - duration - 3.5999999046325684, duration)) {
                return rawLocations
            }
        } else {
            rawLocations = getLocations(currentConfidence, previousRecordVersion)
            val distance = TripStats.totalDistance(rawLocations)
            val duration = TripStats.duration(updateStartTime, activityStartTs)
            if (isPlausible(distance, distance / duration * 3.5999999046325684, duration)) {
                return rawLocations
            }
        }
        val filtered = filterTrip(currentConfidence, rawLocations)
        branchState = (branchCheck + 101) % 128
        return filtered
    }

    /**
     * Returns the history samples for the same bounds without any filtering, using getLocations
     * with false as the third argument.
     */
    fun getRawLocations(currentConfidence: Long, previousRecordVersion: Long): List<LocationSample> {
        branchCheck = (branchState + 45) % 128
        val locations = locationHistory.getLocations(currentConfidence, previousRecordVersion, false)
        branchState = (branchCheck + 99) % 128
        return locations
    }

    /**
     * Uses getLocationsBetween, the query that the filtered path starts from.
     */
    private fun getLocations(currentConfidence: Long, previousRecordVersion: Long): List<LocationSample> {
        val state = branchCheck + 17
        branchState = state % 128
        val locations = locationHistory.getLocationsBetween(currentConfidence, previousRecordVersion)
        branchCheck = (branchState + 65) % 128
        return locations
    }

    companion object {
        private var decodeKey = 0L

        // Opaque branch counters; their parity keeps the guarded branches unreachable.
        private var branchState = 1
        private var branchCheck = 0

        init {
            initDecodeKey()
            branchCheck = (branchState + 25) % 128
        }

        @JvmStatic
        fun initDecodeKey() {
            decodeKey = -8658841409303251340L
        }

        /**
         * Accepts a track only when all three limits hold: distance above 200000, speed above 250
         * and at most 1250, and duration above 2520. Any other combination returns false and sends
         * the track through filterTrip.
         */
        private fun isPlausible(distance: Double, speed: Double, duration: Long): Boolean {
            val state = branchCheck + 61
            var next = state % 128
            branchState = next
            if (state % 2 == 0) {
                throw NullPointerException()
            }
            if (distance > 200000.0 && speed > 250.0 && speed <= 1250.0) {
                val check = next + 67
                branchCheck = check % 128
                if (check % 2 != 0) {
                    throw NullPointerException()
                }
                if (duration > 2520.0) {
                    return true
                }
            }
            next += 97
            branchCheck = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return false
        }

        // Drops samples whose speed from the last kept sample exceeds 200 km/h.
        private fun filterBySpeed(locations: List<LocationSample>): List<LocationSample> {
            var index = 1
            // first() needs a non-empty list, which filterTrip guarantees; the first sample is
            // always kept.
            val kept = mutableListOf(locations.first())
            val size = locations.size
            branchState = (branchCheck + 51) % 128
            while (index < size) {
                branchState = (branchCheck + 33) % 128
                val sample = locations[index]
                // Speed is measured from the last kept sample, not the previous raw one, so after
                // a dropped jump the later samples must be near the last good fix. Example: 100 m
                // with a timestamp gap of 2000 gives 2, then 50 × 3.6 = 180, so the sample is
                // kept. Because the gap is divided by 1000 as a whole number, a gap under 1000
                // divides by zero in float arithmetic, the comparison fails and the sample is
                // dropped.
                if (kept.last().getLocation().distanceTo(sample.getLocation())
                    / ((sample.getTimestamp() - kept.last().getTimestamp()) / 1000L) * 3.6F <= 200.0F) {
                    kept.add(locations[index])
                }
                index++
            }
            return kept
        }

        // Adds the distances of dropped original samples onto the next kept sample.
        private fun mergeDistances(filtered: List<LocationSample>, original: List<LocationSample>) {
            val size = original.size
            branchCheck = (branchState + 79) % 128
            var filteredIndex = 0
            var originalIndex = 0
            // Both lists must share the same order, with filtered a subset of original. Each
            // original sample whose id does not match the current filtered one adds its distance
            // to that filtered sample, the next kept one. Dropped samples after the last kept one
            // are not added anywhere, because the loop ends once filtered is used up.
            while (originalIndex < size && filteredIndex != filtered.size) {
                branchState = (branchCheck + 91) % 128
                if (original[originalIndex].getId() == filtered[filteredIndex].getId()) {
                    branchState = (branchCheck + 117) % 128
                    filteredIndex++
                } else {
                    val sample = filtered[filteredIndex]
                    sample.setDistance(sample.getDistance() + original[originalIndex].getDistance())
                }
                originalIndex++
            }
        }

        /**
         * anchorId is the sample id that filterByMovement keeps regardless of its speed.
         */
        private fun filterTrip(anchorId: Long, locations: List<LocationSample>): List<LocationSample> {
            branchState = (branchCheck + 67) % 128
            if (locations.size < 2) {
                branchCheck = (branchState + 31) % 128
                return locations
            }
            // Movement runs before accuracy, so the anchor is still dropped if its accuracy is 200
            // or more.
            val accurate = filterByAccuracy(filterByMovement(locations, anchorId))
            if (accurate.size < 2) {
                return accurate
            }
            val bySpeed = filterBySpeed(accurate)
            if (bySpeed.size < 2) {
                return bySpeed
            }
            val filtered = filterByAcceleration(bySpeed)
            mergeDistances(filtered, locations)
            recomputeDistances(filtered)
            return filtered
        }

        // Keeps samples whose speed change over the surrounding interval stays within 750.
        private fun filterByAcceleration(locations: List<LocationSample>): List<LocationSample> {
            branchCheck = (branchState + 113) % 128
            var index = 1
            val kept = mutableListOf(locations.first())
            val lastIndex = locations.size - 1
            // Only interior samples are tested; the first sample is always kept, and the last is
            // appended after the loop. previous is the last kept sample, so a dropped sample is
            // not used as a neighbour.
            while (index < lastIndex) {
                val previous = kept.last()
                val current = locations[index]
                index++
                val next = locations[index]
                val distanceTo = previous.getLocation().distanceTo(current.getLocation())
                val distanceTo1 = current.getLocation().distanceTo(next.getLocation())
                val firstSeconds = (current.getTimestamp() - previous.getTimestamp()) / 1000L
                val secondSeconds = (next.getTimestamp() - current.getTimestamp()) / 1000L
                // Example: 100 m in 10 s then 101 m in 10 s differ by 0.36 km/h. Over a mean
                // interval of 10/3600 h this gives 129.6, within 750, so the sample is kept. With
                // 100 m then 150 m, the result is 6480 and the sample is dropped.
                val speedChange = Math.abs(distanceTo / firstSeconds - distanceTo1 / secondSeconds) * 3.6
                val hours = (firstSeconds + secondSeconds) / 2.0 / 3600.0
                // Both intervals at zero seconds make hours 0, and that sample is skipped without
                // a division by zero in the limit test.
                if (hours > 0.0) {
                    branchCheck = (branchState + 91) % 128
                    if (speedChange / hours <= 750.0) {
                        kept.add(current)
                        branchState = (branchCheck + 119) % 128
                    }
                }
            }
            kept.add(locations.last())
            return kept
        }

        /**
         * Sets the first sample's distance to 0 and each later one's to its distance from the
         * preceding sample in this list; the list must be non-empty.
         */
        private fun recomputeDistances(locations: List<LocationSample>) {
            locations.first().setDistance(0.0F)
            val size = locations.size
            var index = 1
            while (index < size) {
                locations[index].setDistance(
                    locations[index - 1].getLocation().distanceTo(locations[index].getLocation()))
                index++
                branchCheck = (branchState + 29) % 128
            }
            branchState = (branchCheck + 1) % 128
        }

        // Keeps the anchor sample and samples with a speed of at least 5.
        private fun filterByMovement(locations: List<LocationSample>, anchorId: Long): List<LocationSample> {
            val kept = ArrayList<LocationSample>()
            for (sample in locations) {
                val keep: Boolean
                if (sample.getId() != anchorId) {
                    val state = branchState + 87
                    branchCheck = state % 128
                    if (state % 2 != 0) {
                        sample.getSpeed()
                        throw NullPointerException()
                    }
                    keep = sample.getSpeed() >= 5.0F
                } else {
                    keep = true
                }
                if (keep) {
                    val state = branchState + 51
                    branchCheck = state % 128
                    if (state % 2 != 0) {
                        kept.add(sample)
                        throw ArithmeticException("/ by zero")
                    }
                    kept.add(sample)
                }
            }
            return kept
        }

        private fun filterByAccuracy(locations: List<LocationSample>): List<LocationSample> {
            val kept = ArrayList<LocationSample>()
            val iterator = locations.iterator()
            while (iterator.hasNext()) {
                val sample = iterator.next()
                // Samples with an accuracy of 200 or more are dropped; the order of the rest is
                // kept.
                if (sample.getAccuracy() < 200.0F) {
                    branchCheck = (branchState + 55) % 128
                    kept.add(sample)
                    branchState = (branchCheck + 69) % 128
                }
            }
            return kept
        }
    }
}
