/*
 * Builds a string in the same way as its sibling: a long key times each index, XORed with a char
 * table and an offset char. text picks one of two parameter sets by counter parity, decodes under
 * the shared lock and interns the result. setup, called from init, must set key and data before
 * decode runs.
 */
package com.fenronor.jedai.core.storage.database

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import com.fenronor.jedai.core.internal.SyncLocks
import kotlin.jvm.internal.Lambda

internal object KeyedStringB : Lambda<String>(0), Function0<String> {
    // Counters that drive the parity checks around each call.
    private var firstCounter: Int = 1
    private var secondCounter: Int = 0

    private var key: Long = 0
    private var data = CharArray(0)

    fun setup() {
        key = -5692989334332509442L
        data = charArrayOf()
    }

    init {
        setup()
        val counter = this.firstCounter
        // From the start value 1 this gives 34, which is even, so the throw is skipped.
        this.secondCounter = (counter + 33) % 128
        if ((counter + 33) % 2 != 0)
            throw NullPointerException()
    }

    override fun invoke(): String {
        val counter = this.firstCounter
        this.secondCounter = (counter + 37) % 128
        return if ((counter + 37) % 2 != 0) text().also { 66 / 0 } else text()
    }

    private fun text(): String {
        this.secondCounter = (this.firstCounter + 115) % 128
        // The parity of firstCounter + 115 picks the branch. For example, 1 + 115 = 116 is even,
        // so the else branch runs.
        return (if ((this.firstCounter + 115) % 2 != 0) {
            // green extracts bits 8–15, so 1 yields 0 and the offset is 0.
            val green = Color.green(1)
            val indexOf = TextUtils.indexOf("", '|', 0)
            decode(green, 0.toChar(), 97 % (KeyEvent.getMaxKeyCode() % 33))
        } else {
            // Both branches start at offset 0, since green(0) is 0.
            val green2 = Color.green(0)
            // The empty-string search returns -1, and adding 1 makes the XOR char 0.
            val indexOf2 = TextUtils.indexOf("", '0', 0) + 1
            // A max key code below 65536 shifts to 0, giving a count of 79.
            decode(green2, indexOf2.toChar(), 79 - (KeyEvent.getMaxKeyCode() shr 16))
        }).also {
            val counter = this.secondCounter
            this.firstCounter = (counter + 107) % 128
        }.intern()
    }

    // XOR-decodes `count` chars of [data] starting at [dataOffset].
    private fun decode(dataOffset: Int, valueOffset: Char, count: Int): String {
        kotlin.synchronized(SyncLocks.LOCK) {
            val array = CharArray(count)
            SyncLocks.i = 0
            while (SyncLocks.i < count) {
                array[SyncLocks.i] =
                    ((key * SyncLocks.i xor data[dataOffset + SyncLocks.i].code.toLong()) xor valueOffset.code.toLong()).toInt()
                        .toChar()
                SyncLocks.i++
            }
            return String(array)
        }
    }

}
