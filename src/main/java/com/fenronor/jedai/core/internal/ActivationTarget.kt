package com.fenronor.jedai.core.internal

/** Something that can be activated for a target, cancelled and described in logs. */
internal interface ActivationTarget {
    fun canActivate(): Boolean

    fun activate(target: Distinguishable): Boolean

    fun cancel(): Boolean

    fun describe(): String
}
