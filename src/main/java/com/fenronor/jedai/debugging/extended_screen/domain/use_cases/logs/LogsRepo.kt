/*
 * Streams the lines of the integration log under filesDir through a shared flow. subscribe
 * registers a listener with JedAI and emits the current lines. Each log callback then rereads the
 * whole file and emits it, until unsubscribe.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs

import android.content.Context
import com.fenronor.jedai.common.JedAILogsListener
import com.fenronor.jedai.core.api.JedAI
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LogsRepo(private val context: Context) {
    private val file : File by lazy {
        val file = File(context.filesDir, LOGS_FILE_NAME)
        file
    }

    /**
     * No replay, so lines emitted before a collector subscribes are lost.
     */
    val logs = MutableSharedFlow<List<String>>()

    private val listener = JedAILogsListener { level, s ->
        CoroutineScope(Dispatchers.Default).launch {
            val read = if (file.exists()) file.readLines() else emptyList()
            logs.emit(read)
        }
    }

    fun clearLogs(){
        // Creates the file if absent; later reads yield no lines.
        file.writeText("")
    }

    fun subscribe(){
        JedAI.getInstance()?.enableIntegrationLogs(listener)
        CoroutineScope(Dispatchers.Default).launch {
            // Until the first log is written there is no file, which reads as no lines.
            logs.emit(if (file.exists()) file.readLines() else emptyList())
        }
    }
    fun unsubscribe(){
        JedAI.getInstance()?.disableIntegrationLogs(listener)
    }

}
