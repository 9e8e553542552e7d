/*
 * Uploads only the most recent cached early crash at app startup, blocking the caller until the
 * upload ends or timeoutSeconds pass. The work runs on the executor with immediate cache mode. The
 * Runnable the uploader returns is run on that same worker thread. Exceptions thrown inside the
 * task are reported as non-fatal, while timeouts and interruptions are only logged.
 */
package com.instabug.early_crash.network

import com.instabug.commons.logging.logError
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.diagnostics.IBGDiagnostics
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

internal class AppStartupEarlyCrashUploaderJob(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val uploader: SingleEarlyCrashUploader<Runnable?>,
    private val executor: ExecutorService,
    private val timeoutSeconds: Long
) : IEarlyCrashUploaderJob {

    override fun invoke() {
        // A timed-out get does not cancel the task, so the upload may still finish on the executor
        // after this returns.
        runCatching {
            executor.submit {
                // An empty cache means nothing is uploaded and nothing is run.
                cacheHandler
                    .getMostRecent()
                    ?.let { (id, raw) ->
                        uploader(
                            id = id,
                            jsonObject = raw,
                            cacheExecMode = ExecutionMode.Immediate,
                            successHandler = null
                        )
                    }
                    ?.run()
            }
                .get(timeoutSeconds, TimeUnit.SECONDS)
        }.onFailure { throwable ->
            when (throwable) {
                is ExecutionException -> IBGDiagnostics.reportNonFatalAndLog(
                    throwable,
                    "Failed to sync most recent early crash",
                    "IBG-CR"
                )
                else -> "Failed to sync most recent early crash".logError(throwable)
            }
        }
    }
}
