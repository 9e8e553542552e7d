package com.instabug.early_crash.network

import com.instabug.commons.logging.logError
import com.instabug.commons.logging.runOrReportError
import com.instabug.crash.OnCrashSentCallback
import com.instabug.crash.models.CrashMetadata
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Uploads every cached early crash on the executor, one id at a time, and notifies the callback
 * for each crash reported as sent.
 */
internal class NormalEarlyCrashUploaderJob(
    private val cacheHandler: IEarlyCrashCacheHandler,
    private val uploader: SingleEarlyCrashUploader<Runnable?>,
    private val executor: Executor,
    private val metadataMapper: Mapper<Pair<JSONObject, RequestResponse?>, CrashMetadata?>,
    private val crashMetadataCallback: OnCrashSentCallback
) : IEarlyCrashUploaderJob {

    // notifyCrashUploaded maps the uploaded crash to its metadata and passes it to the callback
    private fun notifyCrashUploaded(requestBody: JSONObject, requestResponse: RequestResponse?) =
        metadataMapper.map(Pair(requestBody, requestResponse))?.let { crashMetadata ->
            crashMetadataCallback.onCrashSent(crashMetadata)
        }

    // syncCrashWithId fetches a crash from the cache with the specified [id] and syncs it to the server.
    // In case of [id] not found, it will log an error without throwing an exception.
    private fun syncCrashWithId(id: String) = runCatching {
        cacheHandler.get(id, execMode = ExecutionMode.OrderedCaching)
            ?.also { crashRequestBody ->
                uploader.invoke(
                    id = id,
                    jsonObject = crashRequestBody,
                    cacheExecMode = ExecutionMode.OrderedCaching
                ) {
                    // Receives the server response after a successful upload; if the mapper
                    // returns null, the callback is skipped.
                    notifyCrashUploaded(crashRequestBody, it)
                }?.run()
            } ?: "Something went wrong retrieving crash with id $id".logError()
    }.runOrReportError("Something went wrong retrieving crash with id $id", true)

    override operator fun invoke() {
        // invoke returns at once, and the cache reads and uploads happen on the executor thread.
        executor.execute {
            runCatching {
                // A failure inside syncCrashWithId is caught there, so one broken entry does not
                // stop the remaining ids.
                cacheHandler.getIds(execMode = ExecutionMode.OrderedCaching).forEach {
                    syncCrashWithId(it)
                }
            }.runOrReportError("Something went wrong while retrieving crashes", true)
        }
    }
}
