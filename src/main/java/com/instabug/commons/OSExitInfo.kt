package com.instabug.commons

import java.io.InputStream

/**
 * Returns whether the OSExitInfo reason was an ANR
 */

internal fun OSExitInfo.isAnr(): Boolean = internalReason == 6


/**
 * Returns whether the OSExitInfo importance was foreground
 */
internal fun OSExitInfo.isExplicitlyInForeground(): Boolean = importance == 100

/**
 * Returns whether the OSExitInfo importance was foreground or a foreground service
 */
internal fun OSExitInfo.isOfVisibleImportance(): Boolean =
    isExplicitlyInForeground() || importance == 125

/**
 * Returns whether the OSExitInfo reason was a termination requested by the user
 */
internal fun OSExitInfo.isUserTermination(): Boolean = internalReason == 10


/**
 * Safely extracts and processes the App Exit Reason trace stream for this ExitRecord.
 *
 * This method wraps the action of reading from the trace stream in a block that ensures
 * the stream is automatically closed, which is crucial for preventing resource leaks.
 *
 * @param action A lambda function that will be invoked with the `InputStream` for reading the stream data.
 * The lambda should not close the stream itself.
 *
 * @return `true` if the trace stream was present and the action was executed;
 * `false` if the trace stream was `null` and the action was not executed.
 */
internal fun OSExitInfo.safelyActOnTraceStream(action: (InputStream) -> Unit): Boolean {
    // use closes the stream even if action throws. Its Unit result is non-null, so this is false
    // only when traceStream yields null.
    return traceStream.invoke()?.use { action(it) } != null
}
