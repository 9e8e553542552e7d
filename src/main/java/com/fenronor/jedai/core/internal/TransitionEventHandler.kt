/*
 * Handles database events by treating each one as a manifest and, by its type, either scheduling
 * and starting the manifest's entry through the ServiceScheduler or reporting that entry's status.
 * Scheduling passes the current time, that time shifted by the current timezone offset, and a
 * string built by decode from the companion's character table and key. Reports go through
 * ServiceScheduler.Reporter with the entry's id and tag and a null last argument. Two counters in
 * the companion object, reduced modulo 128, are updated at each step.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.common.SystemTime

class TransitionEventHandler(
    private val service: ServiceScheduler,
    private val time: SystemTime
) : DatabaseEventListener {

    override fun onEvent(db: DatabaseEvent) {
        val step = counter + 19
        index = step % 128
        val parity = step % 2
        // The cast assumes every event is a Manifest; any other DatabaseEvent subtype throws
        // ClassCastException here.
        handleManifest(db as DatabaseEvent.Manifest)
        if (parity != 0) {
            throw NullPointerException()
        }
    }

    private fun scheduleFromTime(db: DatabaseEvent.Manifest) {
        index = (counter + 119) % 128
        // The clock is read twice, so the two time arguments can come from slightly different
        // instants.
        service.schedule(
            time.currentTimeMillis(),
            time.currentTimeMillis() + time.getCurrentTimezoneOffset(),
            decode(
                32 - View.combineMeasuredStates(0, 0),
                (TextUtils.lastIndexOf("", '0', 0, 0) + 24571).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6
            ).intern()
        )
        // The entry is started only after schedule has returned.
        service.start(db.entry())
        counter = (index + 113) % 128
    }

    private fun sendStatus(db: DatabaseEvent.Manifest) {
        index = (counter + 3) % 128
        ServiceScheduler.Reporter.report(service, db.entry().id(), db.entry().tag(), null)
        val next = index + 83
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun handleManifest(db: DatabaseEvent.Manifest) {
        // Types other than SCHEDULE and REPORT do nothing but the counter update below; SCHEDULE
        // returns early and skips that update.
        when (db.type()) {
            ManifestType.SCHEDULE -> {
                return scheduleFromTime(db)
            }

            ManifestType.REPORT -> sendStatus(db).also {
                counter = (index + 99) % 128
            }

            else -> {}
        }
        counter = (index + 123) % 128
    }

    private companion object {
        // Rolling state, updated on every call.
        private var counter = 1
        private var index = 0

        private var key: Long = 7653094004613384435L
        private var table: CharArray = charArrayOf()

        /** Decodes a string of length [i1] from [table], starting at [i], using the key character [c]. */
        private fun decode(i: Int, c: Char, i1: Int): String {
            // The lock is held for the whole loop because the loop index is the shared
            // SyncLocks.index field. Each output character is the table character at i + j XORed
            // with j times key and with c's code, then cut to 16 bits.
            return synchronized(SyncLocks.lock) {
                val cArr = CharArray(i1)
                SyncLocks.index = 0
                while (true) {
                    val j = SyncLocks.index
                    if (j >= i1) {
                        break
                    }
                    cArr[j] = (table[i + j].code.toLong() xor (j * key) xor c.code.toLong()).toInt().toChar()
                    SyncLocks.index = j + 1
                }
                String(cArr)
            }
        }
    }
}
