package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.PostRequest

/** Sends requests on behalf of the POI and config clients and returns the response body. */
interface HasApiKey {
    /** Posts the request; the response body, or null when the call failed. */
    fun getVersion(request: PostRequest): String?

    /** Gets the url; the response body, or null when the call failed. */
    fun setVersion(request: String): String?
}
