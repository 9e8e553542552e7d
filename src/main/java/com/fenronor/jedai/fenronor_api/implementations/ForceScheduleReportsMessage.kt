/*
 * Fixed label for the forced report request, carrying no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object ForceScheduleReportsMessage : () -> String {
    override fun invoke(): String = "forceScheduleReports:"
}
