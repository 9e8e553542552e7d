/*
 * Refreshes stored ISP details for one connection, throttled by a timestamp kept in shared
 * preferences under a caller-given key. updateIsp checks that timestamp and the
 * NetProviderResolutionEnabled flag, then fetchIspResponse gets JSON from DeepMsHelpers and
 * decodes it into an IspApiResponse. processIspResponse writes each mapped field to the stats
 * table, stores the refresh time under the key, and inserts a history row into LocalDatabase. The
 * object keeps no state of its own, so the stored timestamp alone decides whether a call does any
 * work.
 */
package com.fenronor.jedai.extension.isp

import android.content.Context
import android.content.SharedPreferences
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.extension.DeepMsHelpers
import com.fenronor.jedai.extension.LocalDatabase
import com.fenronor.jedai.extension.isp.database.IspRowData
import com.fenronor.jedai.extension.isp.model.ConnectionPrefix
import com.fenronor.jedai.extension.isp.model.IspApiResponse
import kotlinx.serialization.json.Json

object IspManager {

    fun updateIsp(prefix: ConnectionPrefix, lastUpdateKey: String, context: Context) {
        val LOG_TAG = "com.fenronor.jedai.extension.isp.IspManager"

        DeepMsHelpers.log(LOG_TAG, "About to update $prefix ISP")

        val prefs = DeepMs.getPreferences(context)

        // The time check runs before the config flag, and nothing is stamped when the flag is off
        // or the fetch gives null, so the next call repeats both checks.
        if (shouldUpdateIsp(lastUpdateKey, prefs!!)) {
            if (prefs.getBoolean("NetProviderResolutionEnabled", false)) {
                val ispResponse = fetchIspResponse(prefs)
                if (ispResponse != null) {
                    DeepMsHelpers.log(LOG_TAG, "ispResponse: $ispResponse")
                    processIspResponse(ispResponse, prefix, lastUpdateKey, context)
                } else {
                    DeepMsHelpers.log(LOG_TAG, "ISP query returned null")
                }
            } else {
                DeepMsHelpers.log(LOG_TAG, "NetProvider is disabled by config, operation canceled")
            }
        }
    }

    private fun fetchIspResponse(prefs: SharedPreferences): IspApiResponse? {
        // This flag, false by default, is passed to requestIsp as its full argument.
        val full = prefs.getBoolean("NetProviderResolutionGeoAware", false)

        DeepMsHelpers.log("com.fenronor.jedai.extension.isp.IspManager", "Full Isp Request: $full")

        try {
            val json =
                Json {
                    // Extra fields in the reply are skipped instead of failing the decode.
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                }

            val ispJson = DeepMsHelpers.requestIsp(full)

            // A null reply from requestIsp skips decoding and yields null.
            val ispResponse: IspApiResponse? =
                ispJson?.let { json.decodeFromString(IspApiResponse.serializer(), it) }

            DeepMsHelpers.log("com.fenronor.jedai.extension.isp.IspManager", "Response Model: $ispResponse")

            return ispResponse
        } catch (ex: Throwable) {
            DeepMsHelpers.log("com.fenronor.jedai.extension.isp.IspManager", "There was en error: ${ex.message}")
        }
        return null
    }

    // The ISP is refreshed at most once every 24 hours per key
    private fun shouldUpdateIsp(lastUpdateKey: String, prefs: SharedPreferences): Boolean {
        var shouldUpdateIsp = true
        if (prefs.contains(lastUpdateKey)) {
            val lastUpdate = prefs.getLong(lastUpdateKey, -1)
            val elapsedTime = System.currentTimeMillis() - lastUpdate
            // The limit is 86,400,000 ms; a stamp 90,000,000 ms old gives true, one 86,399,999 ms
            // old gives false.
            shouldUpdateIsp = elapsedTime >= 24 * 60 * 60 * 1000
            // Integer division truncates, so 23.9 hours is logged as 23.
            val elapsedHours = elapsedTime / 1000 / 60 / 60

            DeepMsHelpers.log(
                "com.fenronor.jedai.extension.isp.IspManager",
                """shouldUpdateIsp: its been $elapsedHours hours since last $lastUpdateKey update
                    |Should update ISP: $shouldUpdateIsp""".trimMargin()
            )
        } else {
            DeepMsHelpers.log(
                "com.fenronor.jedai.extension.isp.IspManager",
                "shouldUpdateIsp: No $lastUpdateKey has been created yet - true "
            )
        }

        return shouldUpdateIsp
    }

    private fun processIspResponse(
        ispResponse: IspApiResponse,
        prefix: ConnectionPrefix,
        lastUpdateKey: String,
        context: Context
    ) {
        DeepMsHelpers.log(
            "com.fenronor.jedai.extension.isp.IspManager",
            "processIspResponse: $ispResponse, $prefix, $lastUpdateKey"
        )
        // Read once for the history row; the preference stamp below reads the clock again, so the
        // two can differ slightly.
        val timeStamp = System.currentTimeMillis()
        // Stats are written before the key is stamped, so if saving throws, no refresh time is
        // stored and the next call tries again.
        saveToStats(ispResponse, prefix, context)
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            .edit()
            .putLong(lastUpdateKey, System.currentTimeMillis())
            .apply()
        saveIspHistory(ispResponse, prefix, timeStamp, context)
    }

    private fun saveToStats(ispResponse: IspApiResponse, prefix: ConnectionPrefix, context: Context) {
        for (entry in ispResponse.toMsEntryMap(prefix)) {
            val entryValue = entry.value
            if (entryValue != null) {
                DeepMsHelpers.log(
                    "com.fenronor.jedai.extension.isp.IspManager",
                    "saving $entry to stats"
                )
                // Int and String values keep their type; any other value is stored as its toString
                // text.
                when (entryValue) {
                    is Int -> entry.key.setValue(context, entryValue)
                    is String -> entry.key.setValue(context, entryValue)
                    else -> entry.key.setValue(context, entryValue.toString())
                }
            } else {
                DeepMsHelpers.log(
                    "com.fenronor.jedai.extension.isp.IspManager",
                    "${entry.key} is null delete from stats table"
                )
                // A null field is handled by deleting that key's stats entry, looked up by its
                // Name(), instead of writing an empty value.
                DeepMsHelpers.deleteFromStats(context, entry.key.Name())
            }
        }
    }

    private fun saveIspHistory(ispResponse: IspApiResponse, prefix: ConnectionPrefix, timeStamp: Long, context: Context) {
        // The history row records the connection as the prefix name in lowercase.
        val ispRowData = IspRowData(ispResponse, prefix.name().lowercase(), timeStamp)
        DeepMsHelpers.log(
            "com.fenronor.jedai.extension.isp.IspManager",
            "saveIspHistory: ispRowData $ispRowData, prefix: $prefix, timeStamp $timeStamp"
        )

        val localDatabase = LocalDatabase.getInstance(context)

        localDatabase.insert(ispRowData)
    }

}
