package com.fenronor.jedai.debugging.jema_debug.ui.logs

import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import java.io.File

/**
 * Random access to the lines of a log, numbered from 0 in file order.
 */
interface LogLinesProvider {
    fun count(): Int
    fun lines(start: Int, size: Int): List<LogLine>
}

/**
 * Reads a campaign log file; a missing file reads as empty. Each call reads the file again, so
 * lines appended meanwhile are seen.
 */
class LogLinesProviderImpl(private val file: File) : LogLinesProvider {
    override fun count(): Int = if (file.exists()) file.useLines { it.count() } else 0

    override fun lines(start: Int, size: Int): List<LogLine> = if (!file.exists()) emptyList() else
        file.useLines { seq ->
            seq.drop(start).take(size).mapIndexed { i, text -> LogLine(start + i, text) }.toList()
        }
}
