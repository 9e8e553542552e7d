/*
 * Implements Storage on Android SharedPreferences, answering absent keys with fixed defaults:
 * false, 0, 0L or null. Setters share one editor made at construction and apply changes
 * asynchronously, while delete opens its own editor.
 */
package com.fenronor.jedai.fenronor_api.storage

import android.content.SharedPreferences
import android.util.Log

class PluginPreferences(
    private val sharedPreferences: SharedPreferences
) : Storage {


    override fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * Returns null rather than false for a key never stored, letting callers tell unset from
     * false.
     */
    override fun getBooleanOrNull(key: String): Boolean? {
        return if (isExists(key)) {
            getBoolean(key)
        } else null

    }

    override fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    override fun getLong(key: String): Long {
        return sharedPreferences.getLong(key, 0)
    }

    override fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    /**
     * This field initialiser runs once, so every setter reuses this editor; apply updates memory
     * at once and disk in the background.
     */
    private val editor = sharedPreferences.edit()

    override fun setBoolean(key: String, value: Boolean) {
        Log.i("PluginPreferences", "setBoolean: key $key, value: $value")
        editor.putBoolean(key, value).apply()
    }

    override fun setInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()

    }

    override fun setString(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    override fun delete(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun isExists(key: String): Boolean {
        return sharedPreferences.contains(key)
    }
}
