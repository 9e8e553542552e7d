package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import org.json.JSONArray
import org.json.JSONObject

/**
 * Recursively turns nested objects into maps and arrays into lists, so callers see only Kotlin
 * collections.
 */
fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    keys().forEach { key ->
        var value = get(key)
        if (value is JSONArray) {
            // Key the elements by index so the array converts like an object, then keep the values
            val array = value
            value = JSONObject((0 until array.length()).map { it.toString() to array.get(it) }.toMap())
                .toMap().values.toList()
        } else if (value is JSONObject) {
            value = value.toMap()
        } else if (value == JSONObject.NULL) {
            value = null
        }
        map[key] = value
    }
    return map
}
