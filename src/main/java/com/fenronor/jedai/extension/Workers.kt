package com.fenronor.jedai.extension

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fenronor.jedai.extension.traffic.calculator.TrafficMetricsCalculator
import java.util.concurrent.TimeUnit

/**
 * DeepMs' WorkManager jobs. The pulse runs every minute as two alternating one-time works (PW_1
 * schedules PW_2 and back), the daily work runs once a day and the watchdog restarts a stalled
 * pulse.
 */
object Workers {
    class Request(private val name: String, private val worker: Class<out ListenableWorker>, private val delayMinutes: Long) {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(worker)
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                .setInputData(workDataOf(NAME to name))
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
        }
    }

    private const val NAME = "deep_work_name"

    @JvmField
    val pulseWorker1 = Request("PW_1", PulseWork::class.java, 1)

    @JvmField
    val pulseWorker2 = Request("PW_2", PulseWork::class.java, 1)

    @JvmField
    val startDeepWorker = Request("StartDeep", StartDeepWork::class.java, 0)

    class PulseWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            if (DeepMs.appContext == null) DeepMs.appContext = applicationContext
            DeepMs.runPulse(applicationContext, false)
            if (DeepMs.started) {
                (if (inputData.getString(NAME) == "PW_1") pulseWorker2 else pulseWorker1).enqueue(applicationContext)
            }
            return Result.success()
        }
    }

    class StartDeepWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            if (DeepMs.appContext == null) DeepMs.appContext = applicationContext
            DeepMs.startDeepMs()
            return Result.success()
        }
    }

    /** Restarts the pulse when none ran for five minutes while DeepMs is started. */
    class WatchDogWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            val lastPulse = DeepMs.getPreferences(applicationContext).getLong(DeepMs.lastPulseTimeKey, 0L)
            if (DeepMs.started && System.currentTimeMillis() - lastPulse > 5 * 60_000L) {
                pulseWorker1.enqueue(applicationContext)
            }
            return Result.success()
        }
    }

    /** The daily recalculation of the deep microsegments. */
    class OnceAdayWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            val context = appContext ?: applicationContext
            if (!DeepMs.started && !force) return Result.success()
            DeepMs.updateHomeCountry(context)
            DeepMs.updateAppsInstallRates(context)
            DeepMs.updateKeyboardLanguages(context)
            DeepMs.updateSelfNotificationStats(context)
            DeepMs.updateDrivingStats(context)
            DeepMs.updateLongDriveDuration(context)
            DeepMs.updateBatteryStats(context)
            DeepMs.updateHomeWorkDurations(context, false)
            TrafficMetricsCalculator.calculateTrafficMetrics(context)
            WifiQualityRecorder.aggregateWifiQuality(context)
            NetworkInterfaceUtils.updateCellularGenerations(context)
            return Result.success()
        }

        companion object {
            @JvmField
            var appContext: Context? = null

            @JvmField
            var force = false
        }
    }

    internal fun scheduleWatchDog(context: Context) {
        val request = PeriodicWorkRequest.Builder(WatchDogWork::class.java, 15, TimeUnit.MINUTES).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("DeepWatchDog", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
