/*
 * Reads and writes one manifest URL in a private shared-preferences file, always through the
 * application context, so any Context passed in reaches the same file.
 */
package com.fenronor.jedai.debugging.jema_debug.common

import android.content.Context
import android.content.Context.MODE_PRIVATE

private const val COMMON_PREFS = "CommonApplicationNameSpace"

private const val MANIFEST_URL = "JemaManifestUrl"

internal object SharedPreferencesCommonUtils {

    /**
     * Returns null when no URL has been stored yet.
     */
    fun getCurrentManifestUrl(context: Context): String? =
        (context.applicationContext.getSharedPreferences(COMMON_PREFS, MODE_PRIVATE)
            ?: error("SharedPreferencesUtils need to be initialized first")).getString(MANIFEST_URL, null)

    /**
     * apply writes to disk asynchronously, but getCurrentManifestUrl sees the new value at once
     * from memory.
     */
    fun storeManifestUrl(context: Context, url: String) {
        context.applicationContext.getSharedPreferences(COMMON_PREFS, MODE_PRIVATE)?.edit()
            ?.putString(MANIFEST_URL, url)?.apply()
            ?: error("SharedPreferencesUtils need to be initialized first")
    }
}
