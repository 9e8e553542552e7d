/*
 * Holds one visit's data, taken from a VisitEvent, with the start and end times shifted into local
 * time by the timezone offset and the location converted through LocationMapper. Every accessor
 * reads and writes two counters in the shared companion, stepping one from the other modulo 128.
 * Most accessors throw depending on whether the stepped sum is even or odd, so what a read returns
 * depends on the order of all earlier reads across every instance. duration gives the elapsed time
 * up to the stored end, or up to the current clock when there is no end.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.common.SystemTime

/**
 * A visit taken from a [VisitEvent], with its times shifted by the current timezone offset.
 */
class FenronorEvent(
    event: VisitEvent,
    names: Set<String>,
    labels: Set<String>,
    enabled: Boolean,
    private val sysTime: SystemTime,
    startTimeMillis: Long,
    endTimeMillis: Long,
    tag: String,
    title: String
) {
    companion object {
        // Counters whose parity decides the checks in the accessors below.
        private var flowIndex = 0
        private var flowState = 1
    }

    private val nameSet: Set<String> = names
    private val labelSet: Set<String> = labels
    private val isEnabled: Boolean = enabled
    private val reportedFlag = false
    private val tagValue: String = tag
    private val titleValue: String = title
    /**
     * A start of 1000 with an offset of 3600000 is stored as 3601000.
     */
    private val startTimeValue: Long = startTimeMillis + sysTime.currentTimezoneOffset
    /**
     * An end of zero means the visit has no end yet. It is kept at zero rather than shifted, so
     * hasEnd can test for a value above zero.
     */
    private val endTime: Long =
        if (endTimeMillis != 0L) endTimeMillis + sysTime.currentTimezoneOffset else 0L
    private val visitIdValue: Long = event.visitId
    /**
     * A null event location gives a null location here.
     */
    private val locationValue: Location? = event.location?.let { LocationMapper.toLocation(it) }

    val names: Set<String>
        get() {
            val index = flowIndex
            val value = nameSet
            // This accessor never throws; it only advances flowState.
            flowState = (index + 53) % 128
            return value
        }

    val title: String
        get() {
            val index = flowIndex
            val value = titleValue
            val next = index + 93
            flowState = next % 128
            // Trace: with flowIndex 0, next is 93, which is odd, so the title is returned.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

    val startTime: Long
        get() {
            // Trace: with flowState 1, next is 126, which is even, so the value is returned and
            // flowIndex becomes 126.
            val state = flowState
            val value = startTimeValue
            val next = state + 125
            flowIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    val reported: Boolean
        get() {
            val next = flowIndex + 51
            flowState = next % 128
            // The result comes only from the parity of flowIndex + 51, not from reportedFlag. With
            // flowIndex 0 the sum is 51, so the result is false.
            return next % 2 == 0
        }

    val hasEnd: Boolean
        get() {
            var index = flowIndex
            flowState = (index + 19) % 128
            // This is true only when a non-zero, positive end time was given.
            if (endTime > 0L) {
                index += 59
                flowState = index % 128
                if (index % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return true
            }
            return false
        }

    val tag: String
        get() {
            val state = flowState
            val value = tagValue
            val next = state + 57
            flowIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    val location: Location?
        get() {
            val next = flowState + 11
            var index = next % 128
            flowIndex = index
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val value = locationValue
            index += 37
            flowState = index % 128
            return value
        }

    val labels: Set<String>
        get() {
            val next = flowState + 87
            var index = next % 128
            flowIndex = index
            val value = labelSet
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            index += 99
            flowState = index % 128
            if (index % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

    val duration: Long
        get() {
            flowState = (flowIndex + 99) % 128
            // When the visit has an end, both stored times carry the same offset, so the offset
            // cancels in the difference.
            if (hasEnd) {
                val next = flowState + 55
                flowIndex = next % 128
                if (next % 2 != 0) {
                    return endTime * startTimeValue
                }
                return endTime - startTimeValue
            }
            // An open visit is measured against the current time shifted by the same offset. With
            // a start of 3601000, a clock of 10000 and an offset of 3600000, the result is 9000.
            val elapsed = sysTime.currentTimeMillis() + sysTime.currentTimezoneOffset - startTimeValue
            val next = flowIndex + 117
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return elapsed
        }

    val visitId: Long
        get() {
            val next = flowIndex + 77
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return visitIdValue
        }

    val enabled: Boolean
        get() {
            // This accessor never throws; it only advances flowIndex.
            val state = flowState
            val value = isEnabled
            flowIndex = (state + 87) % 128
            return value
        }
}
