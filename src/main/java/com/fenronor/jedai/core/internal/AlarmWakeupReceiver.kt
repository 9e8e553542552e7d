package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler

/** Holds the registration side of the microsegment snapshot reports (SnapshotReportDispatcher). */
class AlarmWakeupReceiver private constructor() {
    /** Takes the host's snapshot-report handlers. */
    interface Companion {
        fun addHandler(handler: MicrosegmentsSnapshotReportHandler)
    }
}
