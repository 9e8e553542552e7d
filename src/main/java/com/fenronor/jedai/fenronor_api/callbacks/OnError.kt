/*
 * Single-method callback that accepts an Error value and can be passed as a lambda.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface OnError {
    fun accept(error: Error)
}
