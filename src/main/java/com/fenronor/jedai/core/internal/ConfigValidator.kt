package com.fenronor.jedai.core.internal

/** Hands back config objects as their base types. */
class ConfigValidator {

    fun validateProperties(properties: DeviceProperties): DevicePropertiesBase {
        return properties
    }

    fun checkLines(lines: FileLines): FileLinesBase {
        return lines
    }
}
