/*
 * Builds, only when invoked, a visit-exit log message embedding the visit's string form.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.Visit

internal class VisitExitLog(private val visit: Visit) : () -> Any? {

    override fun invoke(): Any? {
        return "About to detect visit exit. Visit = " + visit
    }
}
