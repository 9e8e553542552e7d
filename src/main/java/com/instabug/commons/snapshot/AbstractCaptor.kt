package com.instabug.commons.snapshot

import com.instabug.library.util.threading.defensiveLog
import com.instabug.library.util.threading.reportOOM
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * An abstract implementation of the [Captor] interface that provides a default mechanism to
 * either start continuous capture of events or capture a single event.
 */
internal abstract class AbstractCaptor(
    val scheduler: ScheduledExecutorService
) : Captor {

    /**
     * Tracks whether this captor has been shut down.
     * Once set, the captor can no longer be started or forced.
     */
    @Volatile
    final override var isShutdown = false

    /**
     * A reference to the currently scheduled capture job. The value of this variable is used to
     * determine if capturing is running or not, and can be used to cancel the job if necessary.
     */
    private var scheduledJob: ScheduledFuture<*>? = null

    /**
     * The period of time, in seconds, between successive captures.
     */
    abstract val capturingPeriod: Long

    /**
     * This method should be overridden in the subclass to provide the implementation
     * of the capture operation.
     */
    abstract fun capture()

    /**
     * This method should be overridden in the subclass to perform any necessary cleanup
     * during the shutdown process.
     */
    abstract fun onShutdown()

    /**
     * This method should be overridden in the subclass to perform any necessary initializations
     * during the start process.
     */
    abstract fun onStart()

    private fun captureSafely() {
        val job = synchronized(this) { scheduledJob }
        runCatching {
            capture()
        }.onFailure {
            // Interruption comes from cancel(true) in internalPause, so it is passed on rather
            // than logged, stopping the loop.
            if (it is InterruptedException) {
                throw it
            } else {
                defensiveLog(it)
                if (it is OutOfMemoryError) {
                    reportOOM(it)
                }
            }
        }.also {
            // Runs after both success and a logged failure, so each run schedules the next one
            // capturingPeriod seconds later, unless the captor was shut down or this job was
            // paused or replaced meanwhile; a rethrown InterruptedException skips this and ends
            // the chain.
            synchronized(this) {
                if (!isShutdown && job != null && scheduledJob === job) {
                    scheduledJob = scheduleCaptor(scheduler, ::captureSafely, capturingPeriod)
                }
            }
        }
    }

    private fun isRunning() = scheduledJob?.isCancelled?.not() ?: false

    private fun scheduleCaptor(executor: ScheduledExecutorService, task: Runnable, delay: Long = 0): ScheduledFuture<*>? {
        // An interrupted thread schedules nothing; the null job then makes isRunning report false.
        return if (Thread.currentThread().isInterrupted) {
            null
        } else {
            executor.schedule(task, delay, TimeUnit.SECONDS)
        }
    }

    /**
     * Pauses the scheduled capture, then captures on the scheduler and restarts
     * periodic capturing, to prevent both running simultaneously.
     */
    @Synchronized
    override fun force() {
        if (!isShutdown) {
            runCatching {
                internalPause()
                // The forced capture and the restart run on the scheduler, after the periodic job
                // is cancelled, so the two captures do not overlap.
                scheduler.execute {
                    // runs on executor
                    capture()
                    internalStart(capturingPeriod)
                }
            }
        }
    }

    /**
     * Stops the scheduler task and set it to null.
     *
     * @return true if a running task was stopped, false otherwise.
     */
    fun internalPause(): Boolean {
        if (isRunning() && !isShutdown) {
            // cancel(true) also interrupts a capture already in progress.
            scheduledJob?.cancel(true)
            scheduledJob = null
            return true
        }
        return false
    }

    /**
     * Starts the capture with the provided delay in seconds, without invoking
     * onStart callback.
     *
     * @return true if the capture started, false otherwise.
     */
    @Synchronized
    fun internalStart(delay: Long): Boolean {
        if (!isRunning() && !isShutdown) {
            scheduledJob = scheduleCaptor(scheduler, ::captureSafely, delay)
            return true
        }
        return false
    }

    /**
     * Shuts down the captor, cancelling any scheduled capture.
     */
    @Synchronized
    override fun shutdown() {
        if (!isShutdown) {
            // A failing onShutdown is swallowed so the job is still cancelled.
            runCatching {
                onShutdown()
            }
            runCatching {
                internalPause()
                // Set only after internalPause, because internalPause does nothing once isShutdown
                // is true, so reversing these would leave the job scheduled.
                isShutdown = true
            }
        }
    }

    /**
     * Starts the capture process and calls onStart on callback.
     */
    @Synchronized
    override fun start() {
        // onStart runs only when no job was already running.
        if (internalStart(0)) {
            onStart()
        }
    }
}
