package com.fenronor.jedai.core.internal

import java.io.File

/** Takes the files getJemaLogs found for an event. */
interface getDebugLogsFiles {
    fun getSize1(files: List<File>)
}
