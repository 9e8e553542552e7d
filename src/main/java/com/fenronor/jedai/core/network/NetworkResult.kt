package com.fenronor.jedai.core.network

import androidx.annotation.Keep

/** Outcome of a [NetworkCall]: the response of a 2xx answer, or why there is none. */
@Keep
sealed class NetworkResult {
    data class Success(val response: Response) : NetworkResult()
    data class Failure(val failure: NetworkFailure) : NetworkResult()
}

/** Why a request gave no usable response; [errorCode] is the HTTP status, -1 when none came. */
@Keep
sealed class NetworkFailure(val errorCode: Int, val message: String?) {
    /** 304: the resource still has [etag]. */
    class NoChange(val etag: String?) : NetworkFailure(304, "Not modified")
    class BadRequest(errorCode: Int, message: String?) : NetworkFailure(errorCode, message)
    class InternalServerError(errorCode: Int, message: String?) : NetworkFailure(errorCode, message)
    class GenericNetworkError(errorCode: Int, message: String?) : NetworkFailure(errorCode, message)

    override fun toString(): String = "${javaClass.simpleName}($errorCode, $message)"
}
