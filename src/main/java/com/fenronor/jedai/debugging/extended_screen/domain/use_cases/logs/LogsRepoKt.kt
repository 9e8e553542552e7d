/*
 * Log file name that LogsRepo reads and clears under filesDir.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs

const val LOGS_FILE_NAME = "integration.log"
