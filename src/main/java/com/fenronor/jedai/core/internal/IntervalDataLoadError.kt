/*
 * Formats a failed interval-data load as an error message.
 */
package com.fenronor.jedai.core.internal

internal class IntervalDataLoadError(private val failure: Throwable): () -> Any {

    /**
     * The message is built from failure.message, so a null message shows as "null".
     */
    override fun invoke(): Any = "Error loading interval data: ${failure.message}"

}
