/*
 * Adapts a plain lambda with optional success and error callbacks into an ApiWrapper.
 * invokeOperation runs the lambda, reports the outcome to the callbacks and returns a log line.
 * The operation is named after the lambda's class.
 */
package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import org.koin.core.component.getScopeName

internal class ApiWrapperImpl<T>(
    execute: () -> T,
    private val onError: OnError? = null,
    private val onSuccess: OnSuccess<T>? = null,
) : ApiWrapper {
    private val operation: () -> T = execute

    /**
     * With no onError the rejection is dropped.
     */
    override fun invokeError(error: Error) {
        onError?.accept(error)
    }

    /**
     * An exception thrown by the lambda or by onSuccess yields a failure that also reaches
     * onError; on success, a lambda of class "a.Foo$bar$1" returning 42 gives "Foo::bar result
     * 42".
     */
    override suspend fun invokeOperation(): Result<String> =
        runCatching {
            operation().also{ result ->
                onSuccess?.accept(result)
            }
        }.mapCatching {
            "${operation.extractOperationName()} result $it"
        }.onFailure { throwable ->
            val msg = "Something went wrong when trying to " +
                "execute operation: '${operation.extractOperationName()}', details: ${throwable.message}"

            onError?.accept(Error(msg))
        }

    private fun (() -> T).extractOperationName() =
        extractOperationName(this.getScopeName())

    override fun operationName(): String  = operation.extractOperationName()
}
