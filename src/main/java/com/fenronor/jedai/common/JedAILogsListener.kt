package com.fenronor.jedai.common

import java.util.logging.Level

/** Receives each SDK log line (message with its parameters filled in) and its level. */
fun interface JedAILogsListener {
    fun onLog(level: Level, message: String)
}
