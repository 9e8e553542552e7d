package com.fenronor.jedai.jema.internal

/**
 * Log message supplier for a failed variable interpolation; the text is produced only when invoked.
 */
internal class VariableInterpolationException(private val input: String, private val cause: Exception) : () -> String {
    override fun invoke(): String = "Failed to interpolate variables of \"$input\": ${cause.message}"
}
