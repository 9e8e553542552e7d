package com.fenronor.jedai.core.internal

/** Small persistent store of string values by key; the two optional arguments bound the value's validity. */
interface KeyValueStore {
    fun put(key: String, value: String, validFrom: Long?, validUntil: Long?)

    fun remove(key: String)
}
