/*
 * Maps a source name to a storage base address.
 */
package com.fenronor.jedai.debugging.jema_debug.model

class SourceMapper : Mapper<String, String> {

    override fun mapFrom(source: String): String {
        // Any unrecognised name falls back to the same main address as Source1.
        return when (source) {
            "Source1" -> "https://storage-main.example/"
            "Source2" -> "https://storage-staging.example/"
            else -> "https://storage-main.example/"
        }
    }
}
