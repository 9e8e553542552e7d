/*
 * Runs a synchronous single-crash upload on the given executor and returns at once with a Future
 * of the Runnable the synchronous uploader produces. Arguments pass through unchanged. Exceptions
 * reach the caller from Future.get as ExecutionException.
 */
package com.instabug.early_crash.network

import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.networkv2.RequestResponse
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

internal class ASynchronousSingleEarlyCrashUploader(
    private val synchronousUploader: SingleEarlyCrashUploader<Runnable?>,
    private val executor: ExecutorService
) : SingleEarlyCrashUploader<Future<Runnable?>> {

    override fun invoke(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: ExecutionMode,
        onResponse: ((RequestResponse?) -> Unit)?
    ): Future<Runnable?> {
        return executor.submit(
            Callable {
                synchronousUploader(
                    id = id,
                    jsonObject = jsonObject,
                    cacheExecMode = cacheExecMode,
                    successHandler = onResponse
                )
            }
        )
    }
}
