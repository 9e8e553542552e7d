package com.fenronor.jedai.core.internal

import java.io.File

/** Gives the files that belong to an event (getJemaLogs). */
interface packFiles {
    fun filesFor(event: updateFileNameInZip): List<File>
}
