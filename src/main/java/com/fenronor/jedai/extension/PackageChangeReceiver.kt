package com.fenronor.jedai.extension

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent

/** Records app installs and removals (install_data); updates of an installed app are not counted. */
class PackageChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart ?: return
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        val installed = when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> 1
            Intent.ACTION_PACKAGE_REMOVED -> 0
            else -> return
        }
        LocalDatabase.getInstance(context.applicationContext).insert("install_data", ContentValues().apply {
            put("timestamp", System.currentTimeMillis())
            put("package_name", packageName)
            put("installed", installed)
        })
        DeepMs.weatherRefreshPending = true
    }

    companion object {
        @JvmField
        var instance: PackageChangeReceiver? = null
    }
}
