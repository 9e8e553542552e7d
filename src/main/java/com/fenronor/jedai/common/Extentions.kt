/*
 * Shared top-level helpers for URL checks, timestamp formatting, PendingIntent flags, path
 * strings, null-safe casting and Cursor traversal. The functions are independent; the only shared
 * state is the cached SDK check used by the flag helper. The Cursor helpers move the cursor
 * themselves, so its earlier position is lost.
 */
package com.fenronor.jedai.common

import android.app.PendingIntent
import android.database.Cursor
import android.os.Build
import android.webkit.URLUtil
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Evaluated once. The mutability flags apply only from API 31, so older versions get their flags
 * back unchanged.
 */
private val isSDKFromS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

@Keep
fun validUrl(url: String?): Boolean {

    var isUrl = URLUtil.isValidUrl(url)
    if (!isUrl) {
        val re = Regex("^\\w+.*://.*")
        if (!url.isNullOrEmpty()) {
            isUrl = re.matches(url)
        }
    }
    return isUrl

}

/**
 * Uses the default time zone. The XXX pattern needs API 24, so older versions use Z and add the
 * colon themselves. For a zero offset, XXX prints "Z" while the fallback prints "+00:00".
 */
fun dateFormatIso6801(timeInMillis: Long): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH).format(timeInMillis)
    } else {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(timeInMillis)
        val subStr = dateFormat.substring(dateFormat.length - 2, dateFormat.length)
        // Insert the colon only inside the trailing zone offset (e.g. +0200 -> +02:00)
        dateFormat.substring(0, dateFormat.length - 2) + ":$subStr"

    }
}

private fun getFlagOfMutability(isMutable: Boolean): Int {
    return if (isMutable)
        PendingIntent.FLAG_MUTABLE
    else
        PendingIntent.FLAG_IMMUTABLE
}

/**
 * isMutable defaults to true, so the one-argument overload adds FLAG_MUTABLE on API 31 and above.
 */
@JvmOverloads
 fun getPendingIntentFlags(flags:Int, isMutable: Boolean = true): Int {
    return if (isSDKFromS) {
        flags or getFlagOfMutability(isMutable)
    } else {
        flags
    }
}

@Keep
fun appendExtensionToFilePath(filePath: String?, extension: String): String {
    if (filePath.isNullOrEmpty())
        return ""

    return "$filePath.$extension"
}

@Keep
fun appendSegmentToPath(path: String?, segment: String): String {
    // Examples: null gives "/seg", "a/" gives "a/seg" and "a" gives "a/seg". Slashes inside the
    // segment are kept.
    if (path.isNullOrEmpty())
        return "/$segment"

    if (path[path.length - 1] == '/')
        return "$path$segment"

    return "$path/$segment"
}

fun lastPathComponent(path: String?): String {
    if (path.isNullOrEmpty())
        return ""

    // With no slash, lastIndexOf returns -1, so the whole path comes back; a trailing slash yields
    // "".
    return path.substring(path.lastIndexOf('/') + 1)
}

inline fun <reified T>  tryCast(instance: Any?, block: T.() -> Unit): T?{
    if (instance is T){
        instance.block()
        return instance
    }
    return null
}

fun <T, D, R> notNull(first: T?, second: D?, onNotNullDo : (T, D)->R): R?{
    return if (first != null && second != null){
        onNotNullDo.invoke(first, second)
    } else null
}

fun Cursor.isEmpty() = count == 0

fun Cursor.isNotEmpty() = count > 0

/**
 * Starts at the first row, whatever the current position, and leaves the cursor past the last row;
 * an empty cursor gives an empty list.
 */
inline fun <T> Cursor.map(transform: (Cursor) -> T): List<T> {
    val list: MutableList<T> = mutableListOf()
    if (moveToFirst())
        do {
            list.add(transform(this))
        } while (moveToNext())
    return list
}

inline fun Cursor.iterate(transform: (Cursor) -> Unit) {
    if (moveToFirst())
        do {
            transform(this)
        } while (moveToNext())
}

inline fun <T> Cursor.takeFirst(transform: (Cursor) -> T): T? = if (moveToFirst()) transform(this) else null
