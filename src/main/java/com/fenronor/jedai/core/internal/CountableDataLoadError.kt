/*
 * Formats a failed countable-data load as an error message.
 */
package com.fenronor.jedai.core.internal

internal class CountableDataLoadError(private val failure: Throwable) : () -> Any {

   /**
    * The message is built from failure.message, so a null message shows as "null".
    */
   override fun invoke(): Any = "Error loading countable data: ${failure.message}"

}
