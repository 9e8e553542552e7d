package com.fenronor.jedai.core.internal

import java.io.File
import java.util.logging.FileHandler

/** Writes the SDK's log records to rotating files in [directory]. */
class FileLogHandler(directory: String) :
    FileHandler(File(directory, "jedai_log_%g.txt").path, MAX_FILE_BYTES, FILE_COUNT, true) {
    /** Flushes and closes the log files. */
    fun shutdown() {
        flush()
        close()
    }

    private companion object {
        const val MAX_FILE_BYTES = 1024 * 1024
        const val FILE_COUNT = 2
    }
}
