package com.fenronor.jedai.debugging.jema_debug.model

/**
 * Inverse of SourceMapper for the sources spinner: the stored source URL gives the position of its
 * entry in source_array ("Source1" first, "Source2" second). Unknown URLs select the first entry,
 * as SourceMapper falls back to the Source1 URL.
 */
class SourcePositionMapper : Mapper<String, Int> {

    override fun mapFrom(source: String): Int = when (source) {
        SourceMapper().mapFrom(SOURCE2_KEY) -> 1
        else -> 0
    }
}
