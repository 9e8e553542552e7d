/*
 * Builds a string by XOR-combining a long key, each index and a char table, with two parity
 * counters updated around every step. invoke calls text, which derives the table offset, XOR char
 * and length from platform values and passes them to decode. decode fills a char array under a
 * shared lock, and text interns the result. setup must run before decode because it sets key and
 * data, so the init block calls it first.
 */
package com.fenronor.jedai.core.storage.database

import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.core.internal.SyncLocks
import kotlin.jvm.internal.Lambda
import kotlin.math.sign

internal object KeyedStringA : Lambda<String>(0), Function0<String> {
    // Counters that drive the parity checks around each call.
    private var firstCounter: Int = 1
    private var secondCounter: Int = 0

    private var key: Long = 0
    private var data = CharArray(0)

    fun setup() {
        key = -9044064798081448987L
        data = charArrayOf()
    }

    init {
        setup()
        val counter = this.firstCounter
        // With firstCounter at its start value of 1, this gives 94, which is even, so the throw is
        // skipped.
        this.secondCounter = (counter + 93) % 128
        if ((counter + 93) % 2 != 0)
            throw NullPointerException()
    }

    override fun invoke(): String {
        val counter = this.secondCounter
        this.firstCounter = (counter + 79) % 128
        val result = if ((counter + 79) % 2 == 0) text().also { 24 / 0 } else text()
        this.secondCounter = (this.firstCounter + 55) % 128
        return result
    }

    private fun text(): String {
        this.firstCounter = (this.secondCounter + 21) % 128
        // An empty string has no match and gives -1, so the offset passed to decode is -1 - (-1) =
        // 0.
        val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
        val loadLabelCacheSize =
            (21639 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
        val millis =
            75 - ViewConfiguration.getGlobalActionKeyTimeout().sign
        return (decode((-1 - lastIndexOf), loadLabelCacheSize, millis) as java.lang.String).intern()
            .also {
                val counter = this.secondCounter
                this.firstCounter = (counter + 47) % 128
                if ((counter + 47) % 2 == 0)
                    74 / 0
            }
    }

    // XOR-decodes `count` chars of [data] starting at [dataOffset].
    private fun decode(dataOffset: Int, valueOffset: Char, count: Int): String {
        kotlin.synchronized(SyncLocks.LOCK) {
            val array = CharArray(count)
            // SyncLocks.i is shared state used as the loop index, so the whole loop runs while
            // holding SyncLocks.LOCK.
            SyncLocks.i = 0
            while (SyncLocks.i < count) {
                // Each char is (key × index) XOR the table char XOR the offset char, and
                // toInt().toChar() keeps the low 16 bits.
                array[SyncLocks.i] =
                    ((key * SyncLocks.i xor data[dataOffset + SyncLocks.i].code.toLong()) xor valueOffset.code.toLong()).toInt()
                        .toChar()
                SyncLocks.i++
            }
            return String(array)
        }
    }

}
