/*
 * Returns session objects for open, close and status requests while moving two shared counters
 * along on every call. openSession builds a DeviceSession from the source and properties.
 * closeSession and sessionStatus hand back the object they receive. Each method also calls the
 * private DriverScript text routine with arguments taken from platform values, discards its
 * result, and rewrites startAndFeed modulo 128. Only sessionStatus writes counter. Both counters
 * live in the companion object, so every instance shares them, and their values depend on the
 * order of calls across all instances.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.PointF
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.DeviceProperties

class DeviceSessionModule  {

    fun openSession(bytes: SessionSource, properties: DeviceProperties): DeviceSession {
        DriverScript((ViewConfiguration.getScrollDefaultDelay() shr 16) + 206, false,
            18 - KeyEvent.getDeadChar(0, 0), 5 - ExpandableListView.getPackedPositionType(0L), "")
        val i = 209 - KeyEvent.getDeadChar(0, 0)
        val i1 = 16 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val length = PointF.length(0.0f, 0.0f)
        // PointF.length(0, 0) is 0, so the sign expression gives 0 and i2 is 15; i, i1 and i2 then
        // act as shift, length and rotation for DriverScript.
        val i2 = (if (length > 0.0f) 1 else if (length != 0.0f) -1 else 0) + 15
        DriverScript(i, false, i1, i2, "")
        val session = DeviceSession(bytes, properties)
        // With counter at its initial 1, i3 is 84 and startAndFeed becomes 84.
        val i3 = counter + 83
        startAndFeed = i3 % 128
        if (i3 % 2 != 0) {
            throw NullPointerException()
        }
        return session

    }

    fun closeSession(session: DeviceSession): SessionResult {
        // The parity of counter + 43 selects the DriverScript argument set; from the initial
        // counter of 1, i is 44, so the else branch runs.
        val i = counter + 43
        startAndFeed = i % 128
        if (i % 2 != 0) {
            val scombed = 14056 shl KeyEvent.normalizeMetaState(0)
            DriverScript(scombed, false, (ViewConfiguration.getKeyRepeatDelay() shl 34) + 60, ViewConfiguration.getDoubleTapTimeout() * 62 + 118, "")
        } else {
            DriverScript(KeyEvent.normalizeMetaState(0) + 209, true, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 23, 23 - (ViewConfiguration.getDoubleTapTimeout() shr 16), "")
        }
        val i1 = counter + 31
        startAndFeed = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return session
    }

    fun sessionStatus(session: DeviceSession): SessionStatus {
        // startAndFeed comes from counter and counter from startAndFeed, so starting at 1 this
        // gives startAndFeed 22 and counter 123.
        startAndFeed = (counter + 21) % 128
        val i = 209 - Color.blue(0)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // compareTo gives -1, 0 or 1 by the sign of the timeout, making the length argument 25, 24
        // or 23.
        val compareTo = globalActionKeyTimeout.compareTo(0L)
        DriverScript(i, true, 24 - compareTo, 71 - AndroidCharacter.getMirror('0').code, "")
        counter = (startAndFeed + 101) % 128
        return session
    }

    companion object {
        private var counter: Int = 1
        private var startAndFeed: Int = 0
        /**
         * weak is subtracted from every char DriverScript produces.
         */
        private var weak: Int = 104

        // i2 is the number of chars to decode, i3 the rotation applied before the optional reversal
        private fun DriverScript(i: Int, sys: Boolean, i2: Int, i3: Int, inputOrOutput: String?): String {
            // The loop reads input chars 0 through i2 - 1, so the input must be non-null and hold
            // at least i2 chars.
            val substrings = inputOrOutput?.toCharArray()
            // All scratch indexes live in IntCounters and are guarded by its lock, so concurrent
            // callers run one at a time.
            return synchronized(IntCounters.lock) {
                var cArr2 = CharArray(i2)
                IntCounters.index = 0
                while (IntCounters.index < i2) {
                    IntCounters.current = substrings!![IntCounters.index].code
                    // Each char is raised by i and lowered by weak, wrapping to 16 bits on toChar;
                    // code 120 with i = 209 gives 120 + 209 - 104 = 225.
                    cArr2[IntCounters.index] = ((IntCounters.current + i).toChar())
                    cArr2[IntCounters.index] = (cArr2[IntCounters.index].code - weak).toChar()
                    IntCounters.index++
                }
                // A positive i3 rotates left by i3: with i2 = 5 and i3 = 2, abcde becomes cdeab;
                // i3 must not exceed i2 or the copies leave the array.
                if (i3 > 0) {
                    IntCounters.shift = i3
                    val cArr4 = CharArray(i2)
                    System.arraycopy(cArr2, 0, cArr4, 0, i2)
                    System.arraycopy(cArr4, 0, cArr2, i2 - IntCounters.shift, IntCounters.shift)
                    System.arraycopy(cArr4, IntCounters.shift, cArr2, 0, i2 - IntCounters.shift)
                }
                // The reversal runs after the rotation, so abcde with i3 = 2 and sys set ends as
                // baedc.
                if (sys) {
                    val cArr3 = CharArray(i2)
                    IntCounters.index = 0
                    while (IntCounters.index < i2) {
                        cArr3[IntCounters.index] = cArr2[(i2 - 1) - IntCounters.index]
                        IntCounters.index++
                    }
                    cArr2 = cArr3
                }
                String(cArr2)
            }
        }
    }
}
