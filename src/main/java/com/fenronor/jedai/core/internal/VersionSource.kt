package com.fenronor.jedai.core.internal

/** Where [VersionSyncCheck] reads the current version from. */
interface VersionSource {
    val version: SdkTypes.Version
}
