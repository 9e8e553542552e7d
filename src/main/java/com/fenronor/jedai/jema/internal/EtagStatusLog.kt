/*
 * Builds a log message, only when invoked, giving the received etag and whether the manifest
 * result is null or empty.
 */
package com.fenronor.jedai.jema.internal

class EtagStatusLog(private val etag: String?, private val manifestResult: String?) : () -> String {
        override fun invoke(): String {
            return "Received etag: $etag, manifestResult empty: ${manifestResult.isNullOrEmpty()} "
        }
    }
