/*
 * Builds a deferred log line listing the orphan ids, which arrive already joined into one string.
 */
package com.fenronor.jedai.jema.internal

internal class OrphanIdsLogMessage(private val ids: String) : () -> String {
    override fun invoke(): String {
        return  "about to delete orphan ids: [$ids]"
    }
}
