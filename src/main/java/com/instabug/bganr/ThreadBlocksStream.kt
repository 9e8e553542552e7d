package com.instabug.bganr

import java.io.InputStream

/**
 * Splits thread dump into the blocks for each thread.
 *
 * Example of a thread block:
 *
 * "Notification" prio=5 tid=17 Native
 *   | group="main" sCount=0 dsCount=0 flags=0 obj=0x12920648 self=0xb227cb70
 *   | sysTid=880 nice=0 cgrp=default sched=9/0 handle=0xb2280360
 *   | state=S schedstat=( 160691730 423429826 123 ) utm=11 stm=4 core=4 HZ=100
 *   | stack=0xa1bfe000-0xa1c00000 stackSize=1024KB
 *   | held mutexes=
 * at sun.misc.Unsafe.park(Native method)
 * - parking to wait for  <2d24550> (a java.util.concurrent.locks.ReentrantLock)
 * at java.util.concurrent.loc...tLock.parkAndCheckInterr
 * at java.util.concurrent.loc...oDSEQueuedSynchronizer
 *
 * first line is a thread meta-data - start with "
 * next 5 lines are the internal Android data, where we need only 3rd line which
 * contains name of the corresponding thread group
 * next lines are the thread stack trace
 *
 */

internal class ThreadBlocksStream {
    /**
     * Shared by every sequence this instance returns; it is cleared only when a block is yielded.
     */
    private val threadBlockBuilder = StringBuilder()

    /**
     * Splits the trace into blocks; a blank line ends the current thread block.
     */

    operator fun invoke(traceStream: InputStream) = sequence<String> {
        // The reader is closed once iteration ends, so the sequence is constrained to a single
        // pass.
        traceStream.bufferedReader().useLines { lines ->
            lines
                .dropWhile { !it.startsWith("\"") }
                .takeWhile { !it.startsWith("Done dumping tombstone proto") }
                .filterNot {
                    // Separator lines are dropped before accumulation, so they neither appear in a
                    // block nor end one.
                    it.startsWith("--- ---")
                }
                .onEach {
                    // Accumulate text that goes into the current thread block
                    threadBlockBuilder.appendLine(it)
                }.forEach {
                    finalizeBlockIfPossible(it)
                }
        }
    }.constrainOnce()

    private suspend fun SequenceScope<String>.finalizeBlockIfPossible(line: String) {
        // The blank line has already been appended, so each yielded block ends with an extra
        // newline.
        if (line.isNotBlank()) return
        yield(threadBlockBuilder.toString())
        // Reset the builder cause it's success thread block
        threadBlockBuilder.clear()
    }
}
