package com.fenronor.jedai.core.reporter

import android.util.Base64
import androidx.annotation.Keep
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import java.security.MessageDigest
import java.util.UUID

/**
 * Gives each report kind a stable tag for this installation: the Base64 (no wrap) SHA-256 of a
 * random installation id and the report name. The installation id is made once and kept in the
 * SDK's preferences, so tags survive restarts; their last eight characters decode to the bytes the
 * partial-deployment bucket is computed from.
 */
@Keep
class ReportIDCreator(preferencesFactory: ISharedPreferencesFactory) {
    private val preferences = preferencesFactory.getPreferences(PREFS)

    private val installationId: String by lazy {
        synchronized(this) {
            preferences.getString(KEY_INSTALLATION_ID, null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_INSTALLATION_ID, it).apply()
            }
        }
    }

    fun getReportTag(reportName: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest("$installationId:$reportName".toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    private companion object {
        const val PREFS = "JedAIReportIds"
        const val KEY_INSTALLATION_ID = "installation_id"
    }
}
