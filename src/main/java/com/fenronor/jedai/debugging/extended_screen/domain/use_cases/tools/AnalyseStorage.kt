/*
 * On the IO dispatcher, recursively walks the app's data directory, which is the parent of
 * filesDir. It logs the size of every entry and the total for every directory, and appends the
 * same lines to detailsSb. Because detailsSb is a field, lines from earlier invocations stay in
 * it.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyseStorage {
    private val logger = JedAILogger.getLogger("com.fenronor.jedai.AnalyseStorage")
    private val detailsSb: StringBuilder = StringBuilder()
    private fun analyseStorage(context: Context) {
        // parentFile is null only for a root path; in that case nothing is logged.
        context.filesDir.parentFile?.let { dir ->
            val totalSize = browseFiles(dir)
            // Integer division truncates, so 5,500,000 bytes is logged as 5 Mb.
            logger.info { "App uses ${totalSize / 1024 / 1024} total Mb" }
        }
    }

    private fun browseFiles(dir: File): Long {
        var dirSize = 0L
        // listFiles returns null when the path cannot be listed, so that directory then counts as
        // 0 bytes.
        dir.listFiles()?.forEach { file ->
            dirSize += file.length()
            logger.info {
                "${dir.absolutePath}/${file.name} uses ${file.length() / 1024} kbytes"
            }
            detailsSb.appendLine("${dir.absolutePath}/${file.name} uses ${file.length() / 1024} kbytes")
            // A subdirectory adds its own length() and then, through recursion, the sizes of its
            // contents.
            if (file.isDirectory) {
                dirSize += browseFiles(file)
            }
        }

        logger.info { "${dir.absolutePath} uses ${dirSize / 1024} kb" }
        detailsSb.appendLine("${dir.absolutePath} uses ${dirSize / 1024} kb")
        return dirSize
    }

    suspend operator fun invoke(context: Context) = withContext(Dispatchers.IO) {
        analyseStorage(context)
    }
}
