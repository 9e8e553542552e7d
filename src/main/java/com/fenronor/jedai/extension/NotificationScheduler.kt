package com.fenronor.jedai.extension

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import java.util.Calendar

/**
 * Releases held-back notifications at a best moment: while the screen is on, inside the
 * configured daily window and not sooner than the minimal interval after the last one.
 */
object NotificationScheduler {
    private const val CHECK_INTERVAL_MS = 60_000L
    private var handler: Handler? = null
    private var context: Context? = null

    private val check = object : Runnable {
        override fun run() {
            context?.let { releaseIfBestMoment(it) }
            handler?.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    @JvmStatic
    fun start(context: Context) {
        stop()
        this.context = context.applicationContext
        handler = Handler(Looper.getMainLooper()).also { it.postDelayed(check, CHECK_INTERVAL_MS) }
    }

    @JvmStatic
    fun stop() {
        handler?.removeCallbacks(check)
        handler = null
        context = null
    }

    private fun releaseIfBestMoment(context: Context) {
        val prefs = DeepMs.getPreferences(context)
        if (prefs.getInt("enable_write_moment", 1) == 0) return
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour < prefs.getInt("best_moment_start_hour", 9) || hour >= prefs.getInt("best_moment_end_hour", 21)) return
        val minInterval = prefs.getInt("best_moment_min_interval", 5) * 60_000L
        if (System.currentTimeMillis() - prefs.getLong("last_notification_display_time", 0L) < minInterval) return
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!power.isInteractive) return
        if (BestMomentManager.momentCallback == null && BestMomentManager.momentInterface == null) return
        val data = BestMomentManager.takeNotification(context, 0) ?: return
        if (BestMomentManager.deliver(data)) {
            prefs.edit().putLong("last_notification_display_time", System.currentTimeMillis()).apply()
        }
    }
}
