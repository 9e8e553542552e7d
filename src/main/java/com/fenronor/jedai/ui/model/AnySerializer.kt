package com.fenronor.jedai.ui.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializes/deserializes arbitrary runtime values of the generic
 * userObject map (Map<String, Any>) as JSON.
 *
 * Maps, Lists, numbers and booleans are written as their JSON forms. Any other value
 * (including null) is written as the string from toString(). When reading, primitives
 * come back as their string content.
 */
object AnySerializer : KSerializer<Any> {

    /**
     * Declares no elements; the actual shape comes from the JSON element at runtime.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("Any")

    override fun serialize(encoder: Encoder, value: Any) {
        // Only Json formats work here; any other encoder makes this cast throw ClassCastException.
        val jsonEncoder = encoder as JsonEncoder
        jsonEncoder.encodeJsonElement(value.toJsonElement())
    }

    override fun deserialize(decoder: Decoder): Any {
        val jsonElement = (decoder as JsonDecoder).decodeJsonElement()
        return jsonElement.toPlainValue()
    }

    /**
     * Map keys of any type become their toString() text, e.g. key 1 becomes "1".
     */
    private fun Any?.toJsonElement(): JsonElement = when (this) {
        is Map<*, *> -> JsonObject(entries.associate { (k, v) -> k.toString() to v.toJsonElement() })
        is List<*> -> JsonArray(map { it.toJsonElement() })
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        else -> JsonPrimitive(this.toString())
    }

    /**
     * Types are not kept on the way back: 5 and true return as "5" and "true", and JSON null as
     * "null".
     */
    private fun JsonElement.toPlainValue(): Any = when (this) {
        is JsonObject -> mapValues { (_, v) -> v.toPlainValue() }
        is JsonArray -> map { it.toPlainValue() }
        is JsonPrimitive -> content
    }
}
