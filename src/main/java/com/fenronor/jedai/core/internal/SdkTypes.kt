package com.fenronor.jedai.core.internal

/** The SDK types [VersionRegistry] and [VersionSyncCheck] pass on. */
class SdkTypes {
    /** The version [VersionRegistry] stores and hands to its listeners; they read no members of it. */
    interface Version
}
