package com.fenronor.jedai.core.internal

/** A yes/no check of a value (StepsRepository: enough steps in the hour before a timestamp). */
fun interface Predicate<T> {
    fun accept(t: T): Boolean
}
