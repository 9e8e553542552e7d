@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.taskrunner

import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

object TaskLog {
    /** Logs [message] for [task] running in [queue]. */
    @JvmStatic
    fun logTask(task: Task, queue: TaskQueue, message: String) {
        TaskRunner.logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
    }

    /**
     * Converts [delayNanos] to a value scaled in microseconds, milliseconds or seconds and returns
     * that as a friendly string to show people, padded to at least six characters.
     */
    @JvmStatic
    fun formatDuration(delayNanos: Long): String {
        val unit: String
        // Rounds half away from zero: negatives subtract half a unit before the division,
        // positives add it. Thresholds sit at 999.5 so a value that would round to 1000 moves up a
        // unit: 999_499 ns gives "999 µs", 999_500 ns gives "1 ms".
        val scaled = when {
            delayNanos <= -999_500_000 -> {
                unit = " s "
                (delayNanos - 500_000_000) / 1_000_000_000
            }
            delayNanos <= -999_500 -> {
                unit = " ms"
                (delayNanos - 500_000) / 1_000_000
            }
            delayNanos <= 0 -> {
                unit = " µs"
                (delayNanos - 500) / 1_000
            }
            delayNanos < 999_500 -> {
                unit = " µs"
                (delayNanos + 500) / 1_000
            }
            delayNanos < 999_500_000 -> {
                unit = " ms"
                (delayNanos + 500_000) / 1_000_000
            }
            else -> {
                unit = " s "
                (delayNanos + 500_000_000) / 1_000_000_000
            }
        }
        return "%6s".format("$scaled$unit")
    }
}
