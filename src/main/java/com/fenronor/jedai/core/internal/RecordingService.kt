package com.fenronor.jedai.core.internal

import android.content.Context
import android.os.Handler
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.ForegroundServiceManager
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork

/** The SDK's periodic task: posts its work on the given handler, then again every period until stopped. */
internal class RecordingService(
    private val context: Context,
    private val locationStore: LocationStore,
    private val foregroundServiceManager: ForegroundServiceManager,
    private val timerHandle: TimerHandle,
    private val systemTime: SystemTime,
    private val cpuStatsProvider: CpuStatsProvider,
    private val eventCollector: DebugEventCollector,
) : JedAITask {
    private val logger = JedAILogger.getLogger(RecordingService::class.java)
    private var work: JedAITaskWork? = null
    private var handler: Handler? = null
    private var period = 0L
    private var running = false
    private val tick = Runnable { runWork() }

    override fun init(work: JedAITaskWork, run: Boolean, period: Long, handler: Handler) {
        this.work = work
        this.period = period
        this.handler = handler
        if (run) start()
    }

    override fun isInitialized(): Boolean = work != null

    @Synchronized
    override fun start() {
        val target = handler ?: return
        if (running) return
        running = true
        logger.fine { "Posting " + findTask().name + " on a handler " + describeHandler() }
        target.post(tick)
    }

    @Synchronized
    override fun stop() {
        running = false
        handler?.removeCallbacks(tick)
    }

    /** The work this task runs; set by [init]. */
    fun findTask(): JedAITaskWork = work ?: throw IllegalStateException("task not initialized")

    fun describeHandler(): String = handler?.looper?.thread?.name ?: "none"

    private fun runWork() {
        if (!running) return
        try {
            findTask().doWork()
        } catch (e: Exception) {
            logger.warning("Task " + findTask().name + " failed", e)
        }
        synchronized(this) {
            if (running && period > 0) handler?.let {
                it.removeCallbacks(tick)
                it.postDelayed(tick, period)
            }
        }
    }
}
