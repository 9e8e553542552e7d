/*
 * Configuration block for a kotlinx.serialization JsonBuilder that turns on pretty printing, so
 * JSON output is indented across lines.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import kotlinx.serialization.json.JsonBuilder

internal object JsonCardJsonConfig : (JsonBuilder) -> Unit {
    override operator fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.prettyPrint = true
    }
}
