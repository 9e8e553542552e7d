package com.fenronor.jedai.extension

import java.net.HttpURLConnection
import java.net.URL

/** Plain HTTPS GET for the weather forecast service. */
object WeatherApiClient {
    private const val TIMEOUT_MS = 15_000

    /** The response body of a 200 answer, or null on any other answer or failure. */
    @JvmStatic
    fun get(url: String): String? {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                requestMethod = "GET"
            }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                DeepMsHelpers.log(WeatherApiClient::class.java, "Weather server answered ${connection.responseCode}")
                null
            }
        } catch (e: Exception) {
            DeepMsHelpers.log(WeatherApiClient::class.java, "Weather request failed: $e")
            null
        } finally {
            connection?.disconnect()
        }
    }
}
