package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** Keeps installed_apps in step with the apps visible to this app, when installed-apps access is allowed. */
object AppListTable {
    @JvmStatic
    fun update(context: Context) {
        val prefs = DeepMs.getPreferences(context)
        if (!prefs.getBoolean("SignalAccessInstalledApps", true) || prefs.getInt("enable_write_Install", 1) == 0) return
        val packages = try {
            @Suppress("DEPRECATION")
            context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            DeepMsHelpers.log(AppListTable::class.java, "Cannot list apps: $e")
            return
        }
        val db = LocalDatabase.getInstance(context).writableDatabase
        db.beginTransaction()
        try {
            db.delete("installed_apps", null, null)
            packages.forEach { info ->
                db.insert("installed_apps", null, ContentValues().apply {
                    put("package_name", info.packageName)
                    put("first_install_time", info.firstInstallTime)
                    put("last_update_time", info.lastUpdateTime)
                    put("system_app", if ((info.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0) 1 else 0)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
