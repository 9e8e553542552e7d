package com.fenronor.jedai.core.internal

/** A condition LocationRequest reports as its status: available while it is met. */
fun interface Condition {
    fun isMet(): Boolean
}
