package com.fenronor.jedai.core.internal

/** Receives each new version [VersionRegistry] broadcasts. */
fun interface VersionListener {
    fun onReceive(version: SdkTypes.Version)
}
