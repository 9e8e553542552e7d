package com.fenronor.jedai.core.network

import androidx.annotation.Keep
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Sends one [BaseRequest] over HttpURLConnection on [executor] and waits for it, so callers on any
 * thread (the main one included) get the [NetworkResult] back.
 */
@Keep
class NetworkCall(private val request: BaseRequest, private val executor: ExecutorService) {

    /** Sends the request; a success carries the body as text. */
    fun syncExecute(): NetworkResult = run(binary = false)

    /** Sends the request; a success carries the body as bytes. */
    fun syncExecuteBinary(): NetworkResult = run(binary = true)

    private fun run(binary: Boolean): NetworkResult = try {
        executor.submit<NetworkResult> { send(binary) }.get()
    } catch (e: ExecutionException) {
        NetworkResult.Failure(NetworkFailure.GenericNetworkError(-1, (e.cause ?: e).toString()))
    } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        NetworkResult.Failure(NetworkFailure.GenericNetworkError(-1, e.toString()))
    }

    private fun send(binary: Boolean): NetworkResult {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = request.requestType
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            when (request) {
                is PostRequest -> request.body?.let { body -> write(connection) { it.write(body.toByteArray()) } }
                is FileStreamRequest -> {
                    if (request.isUseGzip) connection.setRequestProperty("Content-Encoding", "gzip")
                    write(connection) { out ->
                        val target = if (request.isUseGzip) GZIPOutputStream(out) else out
                        File(request.filePath).inputStream().use { it.copyTo(target) }
                        if (target is GZIPOutputStream) target.finish()
                    }
                }
            }
            val code = connection.responseCode
            val message = connection.responseMessage
            val etag = connection.getHeaderField("ETag")
            return when {
                code in 200..299 -> {
                    val bytes = readBody(connection, connection.inputStream)
                    NetworkResult.Success(
                        Response(
                            requestId = request.id,
                            responseMessage = message,
                            responseCode = code,
                            data = if (binary) null else String(bytes, Charsets.UTF_8),
                            etag = etag,
                            binaryPayload = if (binary) bytes.toList() else null
                        )
                    )
                }
                code == HttpURLConnection.HTTP_NOT_MODIFIED -> NetworkResult.Failure(NetworkFailure.NoChange(etag))
                code >= 500 -> NetworkResult.Failure(NetworkFailure.InternalServerError(code, errorText(connection, message)))
                code >= 400 -> NetworkResult.Failure(NetworkFailure.BadRequest(code, errorText(connection, message)))
                else -> NetworkResult.Failure(NetworkFailure.GenericNetworkError(code, message))
            }
        } catch (e: Exception) {
            return NetworkResult.Failure(NetworkFailure.GenericNetworkError(-1, e.toString()))
        } finally {
            connection.disconnect()
            request.clean()
        }
    }

    private fun write(connection: HttpURLConnection, body: (OutputStream) -> Unit) {
        connection.doOutput = true
        connection.outputStream.use(body)
    }

    private fun readBody(connection: HttpURLConnection, stream: InputStream): ByteArray {
        val input = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) GZIPInputStream(stream) else stream
        return input.use { ByteArrayOutputStream().also { out -> it.copyTo(out) }.toByteArray() }
    }

    private fun errorText(connection: HttpURLConnection, message: String?): String? =
        connection.errorStream?.let { runCatching { String(readBody(connection, it), Charsets.UTF_8) }.getOrNull() } ?: message

    private companion object {
        const val TIMEOUT_MS = 30_000
    }
}
