/*
 * Uploads one cached early crash and returns a Runnable holding the follow-up work, which the
 * caller runs. invoke sends nothing while settings report a rate limit and returns work that only
 * drops the crash. Otherwise syncCrash builds the request, records its start time and sends it
 * through the network manager. Each callback completes a future with the matching success or
 * failure handling. Any exception is reported and yields null.
 */
package com.instabug.early_crash.network

import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.logging.logVerbose
import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.TimeUtils
import com.instabug.library.util.threading.SimpleCompletableFuture
import org.json.JSONObject
import java.util.concurrent.Future

internal class SynchronousSingleEarlyCrashUploader(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val requestFactory: ParameterizedFactory<Request?, JSONObject>,
    private val networkManager: NetworkManager,
    private val crashSettings: CrashSettings
) : SingleEarlyCrashUploader<Runnable?> {

    /**
     * Deleting the cached crash means it is not tried again; the notice is then logged at debug
     * level under the IBG-CR tag.
     */
    private fun handleRateLimit(id: String, executionMode: ExecutionMode) {
        cacheHandler.delete(id, executionMode)
        val message = "You've reached the maximum number of requests in Crashes. You can read " +
                "more about our rate limiting policy at this link: " +
                "https://docs.instabug.com/docs/rate-limits"

        InstabugSDKLogger.d("IBG-CR", message)
    }

    private fun handleRateLimitResponse(
        id: String,
        executionMode: ExecutionMode,
        e: RateLimitedException
    ) {
        // The period carried by the exception is saved in settings before the crash is dropped.
        crashSettings.setLimitedUntil(e.period)
        handleRateLimit(id, executionMode)
    }

    /**
     * Only a RateLimitedException removes the crash from cache; any other error, null included, is
     * reported as non-fatal and the cached crash is left in place.
     */
    fun onSyncFailure(id: String, e: Throwable?, executionMode: ExecutionMode) {
        when (e) {
            is RateLimitedException -> handleRateLimitResponse(id, executionMode, e)
            else -> IBGDiagnostics.reportNonFatalAndLog(
                e,
                "Reporting early crash got an error " + e?.message,
                "IBG-CR"
            )
        }
    }

    /**
     * The crash is deleted first, then the request start time is reset to 0 and the last crash
     * time is set to now.
     */
    fun onSyncSuccess(id: String, response: RequestResponse?, executionMode: ExecutionMode) {
        cacheHandler.delete(id, executionMode)

        // Reset the time when the last request started
        crashSettings.setLastRequestStartedAt(0)

        "reporting EarlyCrash request Succeeded, Response code: ${response?.responseCode}".logVerbose()

        crashSettings.setLastCrashTime(TimeUtils.currentTimeMillis())
    }

    private fun syncCrash(
        id: String,
        jsonBody: JSONObject,
        cacheExecMode: ExecutionMode,
        uploadCallback: ((RequestResponse?) -> Unit)?
    ): Future<Runnable> {

        val future = SimpleCompletableFuture<Runnable>()

        // When the factory returns null, no request is sent and no start time is recorded.
        requestFactory.create(jsonBody)?.let {
            crashSettings.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
            networkManager.doRequestOnSameThread(
                1,
                it,
                true,
                object : Request.Callbacks<RequestResponse, Throwable?> {
                    override fun onSucceeded(response: RequestResponse?) {
                        //Deliver the required action to the completable future
                        future.complete(Runnable {
                            // Success handling runs before uploadCallback, so the cache entry is
                            // already deleted when the caller is notified.
                            onSyncSuccess(id, response, executionMode = cacheExecMode)
                            uploadCallback?.invoke(response)
                        })
                    }

                    override fun onFailed(error: Throwable?) {
                        //Deliver the required action to the completable future
                        future.complete(Runnable {
                            onSyncFailure(id, error, executionMode = cacheExecMode)
                        })
                    }
                })
        }

        // A future that no callback has completed by this point, for example after a null request,
        // gets an empty Runnable so that get() below has a value.
        if (!future.isDone) {
            future.complete(Runnable {
                // Empty runnable
            })
        }
        return future
    }

    override operator fun invoke(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        uploadCallback: ((RequestResponse?) -> Unit)?
    ): Runnable? = runCatching {
        if (crashSettings.isRateLimited) {
            Runnable {
                handleRateLimit(id, cacheExecMode)
            }
        } else {
            // get() hands back the Runnable without running it.
            syncCrash(id, jsonObject, cacheExecMode, uploadCallback).get()
        }
    }.getOrReportError(null, "Error while syncing early crashes", true)
}
