/*
 * Keeps a per-brand visit summary with value equality, plus two nested helpers that shorten a
 * report's time window. Failure reads the last known execution time from a LastExecutionStore on
 * each call and steps the report's end back in whole days toward that time. It returns the
 * shortened Report, or null when nothing remains after the start. Success is the Dagger factory
 * that builds a Failure from a provided store.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import dagger.internal.Factory
import dagger.internal.Provider
import java.util.concurrent.TimeUnit

//region net
internal class NetworkResult(
    val visitsDurations: List<Long>,
    val brand: String,
    val lastVisitTimestamp: Long
) {

    /**
     * Two results are equal only when the durations list, the brand and the timestamp all match,
     * in the same order as hashCode combines them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResult) return false
        if (this.visitsDurations != other.visitsDurations) return false
        if (this.brand != other.brand) return false
        return this.lastVisitTimestamp == other.lastVisitTimestamp
    }

    override fun hashCode(): Int {
        var result = visitsDurations.hashCode()
        result = result * 31 + brand.hashCode()
        result = result * 31 + java.lang.Long.hashCode(lastVisitTimestamp)
        return result
    }

    override fun toString(): String {
        return "AggregationBrandVisitModel(visitsDurations=" + this.visitsDurations + ", brand=" + this.brand + ", lastVisitTimestamp=" + this.lastVisitTimestamp + ")"
    }

    class Failure(private val places: LastExecutionStore) : NetworkFailure.GenericNetworkError {
        private val logger = JedAILogger.getLogger(Failure::class.java)

        /**
         * The store is read on every call, so each report is corrected against the latest recorded
         * execution.
         */
        override fun correctReport(report: Report): Report? = places.lastKnownExecution().let { historicTimestamp ->
            logger.fine {
                "correct interval: [$report], lastKnownExecution: [$historicTimestamp]"
            }

            correctInterval(
                historicTimestamp.toLong(),
                report
            )
        }

        // Moves the end back one day at a time while the interval still spans a full day
        // and the last known execution lies between its start and the current end.
        private fun correctInterval(lastKnownExecution: Long, report: Report): Report? {
            var polledTimestamp: Long = report.end

            // Example: start=0, end=3 days, last execution=1.5 days. The end becomes 2 days, then
            // 1 day; then 1.5 > 1 stops the loop, and the result is Report(0, 1 day).
            while ((polledTimestamp - report.start) >= TimeUnit.DAYS.toMillis(1)) {
                if (report.start <= lastKnownExecution) {
                    if (lastKnownExecution > polledTimestamp) {
                        break
                    }
                    polledTimestamp -= TimeUnit.DAYS.toMillis(1)
                } else {
                    // When the last execution is before the start, the loop stops at once and the
                    // original end is kept.
                    break
                }
            }

            logger.fine {
                "correctedInterval: [$polledTimestamp], interval from : [${report.start}] is Interval Uncorrected: [${polledTimestamp <= report.start}]"
            }
            // Example: start=0, end=1 day, last execution=0.5 day. The end drops to 0, which is
            // not after the start, so the result is null.
            return if(polledTimestamp <= report.start) null else Report(report.start, polledTimestamp)
        }

    }

    // Dagger factory for [Failure].
    class Success private constructor(private val placesProvider: Provider<LastExecutionStore>) : Factory<Failure> {

        companion object {
            @JvmStatic
            fun create(placesProvider: Provider<LastExecutionStore>): Success = Success(placesProvider)
        }

        /**
         * Each get() call builds a new Failure around whatever store the provider returns.
         */
        override fun get(): Failure = Failure(placesProvider.get())
    }
}
//endregion
