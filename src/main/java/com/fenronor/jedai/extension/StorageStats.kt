package com.fenronor.jedai.extension

import android.os.StatFs
import java.io.File

/** Size and free space of the file system holding a directory; 0 when it cannot be read. */
object StorageStats {
    @JvmStatic
    fun getTotalBytes(directory: File): Long = runCatching { StatFs(directory.path).totalBytes }.getOrDefault(0L)

    @JvmStatic
    fun getFreeBytes(directory: File): Long = runCatching { StatFs(directory.path).availableBytes }.getOrDefault(0L)
}
