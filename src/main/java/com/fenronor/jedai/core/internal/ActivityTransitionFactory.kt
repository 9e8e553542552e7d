/*
 * Builds the event, request, orientation-reporter and report-ID-creator objects, and each method
 * updates two counters before returning its object. The counters live in the companion object, so
 * all instances share them, and % 128 keeps each one in the range 0..127.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.reporter.ReportIDCreator
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory

class ActivityTransitionFactory {

    private companion object {
        // Opaque branch counters.
        private var flowState = 0
        private var flowStep = 1
    }

    /**
     * Returns the given data object itself. Starting from flowState 0, flowStep becomes 91 and
     * flowState becomes (91 + 49) % 128 = 12.
     */
    fun createEvent(data: ActivityTransitionEventImpl): ActivityTransitionEvent = data.also { flowStep = ((flowState + 91) % 128) }.also { flowState = ((flowStep + 49) % 128) }

    fun createRequest(factory: ISharedPreferencesFactory): ActivityTransitionRequest = ActivityTransitionRequest().also {
        val i = flowState + 31
        flowStep = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun createOrientationChanged(
        uploadData: UploadData,
        systemTimeMs: SystemTime,
        referenceId: ReportIDCreator
    ): DeviceOrientationReporter = DeviceOrientationReporter(
        referenceId).also { flowStep = ((flowState + 103) % 128) }

    fun createReportIdCreator(factory: ISharedPreferencesFactory): ReportIDCreator = ReportIDCreator(
        factory
    ).also { flowState = ((flowStep + 11) % 128) }
}
