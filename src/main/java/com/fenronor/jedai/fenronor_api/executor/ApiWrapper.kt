/*
 * One deferred API call that the executor runs, rejects or names.
 */
package com.fenronor.jedai.fenronor_api.executor

internal interface ApiWrapper {

    suspend fun invokeOperation(): Result<String>

    fun invokeError(error: Error)

    fun operationName(): String
}
