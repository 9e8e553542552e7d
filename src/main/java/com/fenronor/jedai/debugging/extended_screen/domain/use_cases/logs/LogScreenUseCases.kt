/*
 * Bundles the logs repository for the log screen as one value.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs

data class LogScreenUseCases(val logsRepo: LogsRepo)
