/*
 * Key-value persistence contract; getBooleanOrNull separates absent keys from false, while other
 * getters leave absence to implementations.
 */
package com.fenronor.jedai.fenronor_api.storage

/**
 * Generic interface for storage
 */
interface Storage{
    fun getBoolean(key:String):Boolean
    fun getBooleanOrNull(key: String):Boolean?
    fun getInt(key:String):Int
    /**
     * Nullable here, but PluginPreferences narrows it to non-null, returning 0 when absent.
     */
    fun getLong(key:String):Long?
    fun getString(key:String):String?

    fun setBoolean(key: String, value: Boolean)
    fun setInt(key: String, value: Int)
    fun setLong(key: String, value: Long)
    fun setString(key: String, value: String)
    fun delete(key: String)
    fun isExists(key: String): Boolean
}
