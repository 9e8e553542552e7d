package com.fenronor.jedai.common

/** Receiver forms of [appendSegmentToPath], [appendExtensionToFilePath] and [validUrl]. */
fun String?.appendSegmentToPath(segment: String): String = appendSegmentToPath(this, segment)

fun String?.appendExtensionToFilePath(extension: String): String = appendExtensionToFilePath(this, extension)

fun String?.validUrl(): Boolean = validUrl(this)
