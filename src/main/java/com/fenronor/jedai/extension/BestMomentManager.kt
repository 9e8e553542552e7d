package com.fenronor.jedai.extension

import android.content.Context
import java.nio.charset.StandardCharsets
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Push notifications held back until a good moment to show them. They are kept in
 * notification_file.bin as {"notifications": [...]}, each stamped with its receive time.
 */
object BestMomentManager {
    private const val FILE = "notification_file.bin"
    const val RECEIVED_TIME = "intentHQ_notification_received_time"

    @JvmField
    val lock = ReentrantLock()

    var momentInterface: BestMomentInterface?
        get() = BestMomentHolder.instance
        set(value) {
            BestMomentHolder.instance = value
        }

    @JvmField
    var momentCallback: BestMomentCallback? = null

    private fun read(context: Context): JSONArray = ConfigManager.readFile(context, FILE)
        ?.let { runCatching { JSONObject(String(it, StandardCharsets.UTF_8)).optJSONArray("notifications") }.getOrNull() }
        ?: JSONArray()

    private fun write(context: Context, notifications: JSONArray) = ConfigManager.writeFile(
        context, FILE, JSONObject().put("notifications", notifications).toString().toByteArray(StandardCharsets.UTF_8)
    )

    /** Holds a notification back for its best moment. */
    @JvmStatic
    fun setNotificationData(context: Context, data: Map<String, String>) {
        lock.lock()
        try {
            val notification = JSONObject(data as Map<*, *>).put(RECEIVED_TIME, System.currentTimeMillis())
            write(context, read(context).put(notification))
        } finally {
            lock.unlock()
        }
        DeepMsHelpers.log(BestMomentManager::class.java, "notification held for best moment: $data")
    }

    /** Removes the held notification at [index] and returns its data, or null when there is none. */
    @JvmStatic
    fun takeNotification(context: Context, index: Int): Map<String, String>? {
        lock.lock()
        try {
            val notifications = read(context)
            val notification = notifications.optJSONObject(index) ?: return null
            notifications.remove(index)
            write(context, notifications)
            return notification.keys().asSequence().filter { it != RECEIVED_TIME }
                .associateWith { notification.optString(it) }
        } finally {
            lock.unlock()
        }
    }

    /** Delivers [data] through the app's callback, or the registered interface. */
    @JvmStatic
    fun deliver(data: Map<String, String>): Boolean {
        momentCallback?.let { it.onBestMoment(data); return true }
        momentInterface?.let { it.onPnsBestMoment(data); return true }
        return false
    }
}
