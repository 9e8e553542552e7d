package com.fenronor.jedai.fenronor_api.callbacks

/**
 * Functional interface, so the success callback can be given as a lambda.
 */
fun interface OnSuccess<T> {
    fun accept(result: T)
}
