/*
 * Requests a microsegments snapshot report from JedAI, then posts an APICall application event
 * naming that request; both steps are skipped when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

internal object RequestMicrosegmentsSnapshotReportAction : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.run {
        requestMicrosegmentsSnapshotReport()
        postApplicationEvent(ApplicationEvent("APICall").apply {
            addParameter("Name", "requestMicrosegmentsSnapshotReport")
        })
        // Makes run yield Unit, so callers get Unit on success and null otherwise.
        Unit
    }
}
