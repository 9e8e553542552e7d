package com.fenronor.jedai.core.internal

/** A check that takes request parameters, tells whether it is enabled and describes itself ([VersionSyncCheck]). */
abstract class BasePermissionCheck {
    abstract fun accept(item: Distinguishable): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun describe(): String
}
