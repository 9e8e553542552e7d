/*
 * Turns a cached early-crash JSON body, paired with the server response to its upload, into
 * CrashMetadata or null. The temporary token is read from the "id" field of the response body.
 * Without a response, a String body or that id, the result is null. The error name and message
 * come from an "error" object inside JSON text stored as a string under "title". Any exception is
 * reported through getOrReportError and gives null.
 */
package com.instabug.early_crash.model

import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.utils.hasRateLimitedPrefix
import com.instabug.crash.models.CrashMetadata
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.extenstions.toMap
import org.json.JSONObject

internal class EarlyCrashToMetadataMapper :
    Mapper<Pair<JSONObject, RequestResponse?>, CrashMetadata?> {

    override fun map(from: Pair<JSONObject, RequestResponse?>): CrashMetadata? {
        return runCatching {
            val (body, response) = from
            // A null response short-circuits to a null token, and so to null metadata.
            val tmpCrashToken = response
                ?.let(::getTemporaryToken)

            tmpCrashToken
                ?.let { token ->
                    val error = body.getError()

                    val description = error?.getDescription()
                    val name = error?.getName()
                    val attributes = body.getUserAttributes()

                    // A missing error name becomes an empty key, and the last argument flags
                    // whether the token carries the rate-limited prefix.
                    CrashMetadata(
                        occurrenceId = token,
                        errorCode = name.orEmpty(),
                        errorType = "Crash",
                        errorDescription = description,
                        userAttributes = attributes,
                        hasRateLimitedPrefix(token)
                    )
                }
        }.getOrReportError(null, "Failed to map EarlyCrash to CrashMetadata", true)
    }

    private fun JSONObject.getName(): String? = getNullableString("name")

    private fun JSONObject.getDescription(): String? = getNullableString("message")

    private fun JSONObject.getUserAttributes(): Map<String, String>? {
        // Returns null when "user_attributes" is absent or not an object; otherwise every value is
        // turned into a string with toString.
        val attributes = optJSONObject("user_attributes")?.toMap() ?: return null

        val stringifiedMap = mutableMapOf<String, String>()
        attributes.forEach { (key, value) ->
            stringifiedMap[key] = value.toString()
        }

        return stringifiedMap
    }

    private fun JSONObject.getError(): JSONObject? {
        // Parsing the "title" text can throw, which the runCatching in map catches.
        val meta = getNullableString("title")
        return meta
            ?.let(::JSONObject)
            ?.optJSONObject("error")

    }

    private fun JSONObject.getNullableString(key: String): String? {
        // getString throws on a missing key, and this turns that into null.
        return runCatching { getString(key) }.getOrNull()
    }

    /**
     * A non-String body gives null; malformed JSON throws and is caught in map.
     */
    private fun getTemporaryToken(response: RequestResponse): String? {
        return response
            .responseBody
            ?.let { it as? String }
            ?.let { payload ->
                JSONObject(payload).getNullableString("id")
            }
    }

    companion object
}
