package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger

/** Logging and SDK helpers shared by the DeepMs collectors. */
object DeepMsHelpers {
    private const val TAG = "com.fenronor.jedai.extension.DeepMs"

    @JvmStatic
    fun log(message: String) = JedAILogger.getLogger(TAG).info(message)

    @JvmStatic
    fun log(tag: String, message: String) = JedAILogger.getLogger(tag).info(message)

    @JvmStatic
    fun log(source: Class<*>, message: String) = JedAILogger.getLogger(source).info(message)

    /** The SDK's ISP lookup (JSON text), or null when it fails; [full] asks for the geo-aware lookup. */
    @JvmStatic
    fun requestIsp(full: Boolean): String? = try {
        JedAIApiWrapperThreadSafe.getInstance().fetchIsp(full)
    } catch (e: Exception) {
        log(TAG, "ISP request failed: $e")
        null
    }

    /** Removes the stat [name] from the SDK and from the local stats table. */
    @JvmStatic
    fun deleteFromStats(context: Context, name: String) {
        JedAI.getInstance()?.deleteStat(name)
        LocalDatabase.getInstance(context).delete("stats_data", "Name=?", arrayOf(name))
    }
}
