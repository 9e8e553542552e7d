package com.fenronor.jedai.common

/** Receiver forms of [appendSegmentToPath] and [appendExtensionToFilePath]. */
fun String?.appendSegmentToPath(segment: String): String = appendSegmentToPath(this, segment)

fun String?.appendExtensionToFilePath(extension: String): String = appendExtensionToFilePath(this, extension)
