/*
 * Combines a detection engine and a visit tracker behind the visit-detector interface. Location
 * updates and simulations pass to the engine. Starting registers an internal broadcaster with the
 * engine, so that each start, end and update event is logged and then forwarded to the registered
 * listeners in the order they were added. Current-visit queries, POI handling and manual updates
 * go to the tracker, and a manual update re-announces the visit found at its exit timestamp.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The implementation of the [VisitDetector] interface
 */
internal class VisitDetectorImpl(
    private val detectionEngine: DetectionEngine,
    private val visitTracker: VisitTracker,
    stats: StatsProvider,
    result: ResultProvider

) : VisitDetector {

    private val logger = JedAILogger.getLogger(VisitDetectorImpl::class.java)
    /**
     * The linked set keeps listeners in registration order and ignores a listener that is added
     * twice.
     */
    private val listeners = LinkedHashSet<Listener>(3)

    private val broadcaster = object : Listener {
        override fun onVisitEnded(visit: Visit) {
            logger.info { "Visit End Detected $visit" }
            listeners.forEach { it.onVisitEnded(visit) }
        }

        override fun onVisitStarted(visit: Visit) {
            logger.info { "Visit Start Detected $visit" }
            listeners.forEach { it.onVisitStarted(visit) }
        }

        override fun onVisitUpdated(visit: Visit, reason: Reason) {
            logger.info { "Visit Update Detected visit = $visit. Reason = $reason" }
            listeners.forEach {
                it.onVisitUpdated(visit, reason)
            }
        }
    }

    override fun start() {
        // The broadcaster is attached before the engine starts, so engine events can reach it from
        // the first start onward.
        detectionEngine.addListener(broadcaster)
        detectionEngine.start()
    }

    override fun stop() {
        detectionEngine.stop()
    }

    override fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun startSimulation(config: SimulatedVisitConfig): Boolean {
        return detectionEngine.startSimulation(config)
    }

    override fun onLocationChanged(location: Location) {
        detectionEngine.onLocationChanged(location)
    }

    override fun currentVisit(): Visit? {
        val visit = visitTracker.currentVisit
        // A visit is returned only while its exit time is 0. A visit with any set exit time, or no
        // tracked visit at all, gives null.
        return visit.takeIf { it?.exitDateTime == 0L }
    }

    override fun processPoi(poi: Poi): Boolean {
        return visitTracker.handlePoi(poi)
    }

    override fun updateVisit(exitTimeStamp: Long, poi: Poi, endVisit: Boolean) {
        visitTracker.updateVisit(exitTimeStamp, poi, endVisit)
        // Once the tracker has applied the change, the visit covering exitTimeStamp is sent to
        // listeners with reason UPDATE. If no visit matches, no listener is notified.
        visitTracker.visitAt(exitTimeStamp)?.let {
            broadcaster.onVisitUpdated(it, Reason.UPDATE)
        }
    }
}
