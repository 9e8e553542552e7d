/*
 * Wraps a fixed string as a () -> String that returns it unchanged on every call.
 */
package com.fenronor.jedai.jema.internal

class ConstantStringLambda(private val value: String) : () -> String {
    override fun invoke() = value
}
