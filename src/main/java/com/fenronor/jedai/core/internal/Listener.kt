package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.Visit

/** Receives the visits a [VisitDetector] detects. */
interface Listener {
    fun onVisitStarted(visit: Visit)
    fun onVisitEnded(visit: Visit)
    fun onVisitUpdated(visit: Visit, reason: Reason)
}
