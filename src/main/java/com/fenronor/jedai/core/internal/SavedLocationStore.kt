package com.fenronor.jedai.core.internal

/** Stored stays of app sessions ([SavedLocation]), as SessionTracker reads and updates them. */
interface SavedLocationStore {
    /** The stay covering or last before [timestamp], or null when there is none. */
    fun find(timestamp: Long): SavedLocation?

    fun replace(location: SavedLocation)

    fun insert(location: SavedLocation)
}
