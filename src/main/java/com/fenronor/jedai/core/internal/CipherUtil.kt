/*
 * Five identity helpers view a request, a failure, a payload and a places result through a
 * supertype, with no checks or new objects, so each returns the argument reference itself.
 */
package com.fenronor.jedai.core.internal

// Each conversion hands back its argument as the wider result type.
internal class CipherUtil {

    fun passRequest(request: NetworkRequest): TypedRequest {
        return request
    }

    fun passFailure(failure: NetworkResult.Failure): NetworkFailure.GenericNetworkError {
        return failure
    }

    /**
     * This is the same upcast as the others, written as an expression body.
     */
    fun toNoChange(shortCircuited: NetworkFailure.FileNotFoundFailure): NoChange = shortCircuited

    fun passPayload(payload: BinaryPayload): SyncPayload {
        // The local adds nothing, since result is the same reference as payload.
        val result = payload
        return result
    }

    fun passPlaces(places: PlacesResult): ValueResult<Long> {
        return places
    }

}
