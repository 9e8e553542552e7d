/*
 * Sets a kotlinx.serialization Json builder to encode properties even when they hold defaults.
 */
package com.fenronor.jedai.common.config

import kotlinx.serialization.json.JsonBuilder

internal object JsonEncodeDefaults: (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.encodeDefaults = true
    }
}
