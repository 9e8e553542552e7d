/*
 * Builds two pretty-printed JSON views of the configuration. configJson reads config.json from
 * filesDir and masks the DeepMS and SDK entries under an MSConfiguration object. fullConfigJson
 * takes the wrapper's remoteConfig, copies it with the first two msConfiguration fields set to
 * empty objects, and serializes it with defaults included.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import android.content.Context
import com.fenronor.jedai.common.config.JedAISDKConfig
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class Config() {

    private fun hideDeepMs(config: String) = updateMSConfiguration(config)

    private fun updateMSConfiguration(json: String): String {
        val jsonElement = Json.parseToJsonElement(json)
        val newJsonElement = updateNode(jsonElement)
        return Json.encodeToString(JsonElement.serializer(), newJsonElement)
    }

    // Replaces the DeepMS and SDK entries of MSConfiguration with a placeholder object
    private fun updateNode(node: JsonElement): JsonElement {
        // Only JsonObject nodes are walked. Arrays and primitives are returned unchanged, so an
        // MSConfiguration inside an array is left as it is.
        return when (node) {
            is JsonObject -> JsonObject(
                node.mapValues { (key, value) ->
                    if (key == "MSConfiguration" && value is JsonObject) {
                        // Only direct keys are replaced, and the other values are kept without
                        // being walked. For example, {"MSConfiguration":{"DeepMS":{"a":1},"X":2}}
                        // becomes {"MSConfiguration":{"DeepMS":{"-":"-"},"X":2}}.
                        JsonObject(value.mapValues { (k, v) ->
                            if (k == "DeepMS" || k == "SDK") {
                                buildJsonObject {
                                    put(
                                        "-",
                                        JsonPrimitive("-")
                                    )
                                }
                            } else {
                                v
                            }
                        })
                    } else {
                        updateNode(value)
                    }
                }
            )

            else -> node
        }
    }

    fun configJson(context: Context): String {
        val prettyJson = Json { prettyPrint = true }
        // runCatching turns a missing file, a read error or invalid JSON into an empty string. The
        // masked text is then parsed again, only so it can be pretty-printed.
        return runCatching { hideDeepMs(context.filesDir.resolve("config.json").readText()) }
            .getOrNull()
            ?.let { prettyJson.encodeToString(JsonElement.serializer(), Json.parseToJsonElement(it)) } ?: ""
    }

    fun fullConfigJson(): String = JedAIApiWrapperThreadSafe.getInstance().remoteConfig
        .let { jedaiConfig ->
            jedaiConfig.copy(
                fenronorDefaultConfig = jedaiConfig.fenronorDefaultConfig.copy(
                    msConfiguration = jedaiConfig.fenronorDefaultConfig.msConfiguration.copy(
                        JsonObject(emptyMap()),
                        JsonObject(emptyMap())
                    )
                )
            )
        }.let {
            Json {
                prettyPrint = true
                // encodeDefaults keeps properties that equal their defaults in the output instead
                // of dropping them.
                encodeDefaults = true
            }.encodeToString(JedAISDKConfig.serializer(), it)
        }
}
