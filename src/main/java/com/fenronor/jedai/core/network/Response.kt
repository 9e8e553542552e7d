/*
 * Carries one network reply tied to its requestId, with optional metadata and raw bytes.
 */
package com.fenronor.jedai.core.network

import androidx.annotation.Keep

@Keep
data class Response(
    val requestId: Long,
    val responseMessage: String?,
    val responseCode: Int? = 0,
    val signature: String? = null,
    val data: String? = null,
    val etag: String? = null,
    val binaryPayload: List<Byte>? = null
){
    /**
     * Yields null when binaryPayload is null.
     */
    fun getBinaryByteArray(): ByteArray? {
        return binaryPayload?.toByteArray()
    }
}
