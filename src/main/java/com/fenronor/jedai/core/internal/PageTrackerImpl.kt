/*
 * Records page visits: startPage saves an encoded timestamp and page name in a key-value store,
 * pushes the page onto a stack, stores a zero-duration visit record and sends an internal event.
 * endPage pops the most recent page, clears both stored values and rewrites its visit record with
 * the elapsed seconds. Calls are expected in start/end pairs, nested pages closing in LIFO order.
 * String constants are produced at run time by a block decoder guarded by a shared lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.page_tracker.model.PageVisitItem
import com.fenronor.jedai.extension.XorBase64Codec
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack

/**
 * Owns the page stack; the time source supplies both the formatted timestamp and the start time
 * used for durations.
 */
class PageTrackerImpl(
        private val systemTime: SystemTime,
        private val pageStore: ModelStore,
        private val store: KeyValueStore,
        private val eventSink: JedAIEventSink
) : PageTracker {

    companion object {
        // Parity counters guarding unreachable branches
        private var pageCounter = 1
        private val keyTable = intArrayOf()
        private var stepCounter = 0

        // Decrypts packed 32-bit blocks into a string of the given length
        private fun decodeBlocks(blocks: IntArray?, outputLength: Int): String {
            // IntTables holds pos, left and right as shared fields, so the whole decode runs under
            // its lock to keep concurrent callers from mixing each other's state.
            val buffer = synchronized(IntTables.lock) {
               val out = CharArray(4)
               // Each pair of ints yields four 16-bit chars, so the output holds two chars per
               // input int; blocks must be non-null and even in length.
               val result = CharArray(blocks!!.size shl 1)
               val key = keyTable.copyOf()
               IntTables.pos = 0
               while (IntTables.pos < blocks.size) {
                   val leftBlock = blocks[IntTables.pos]
                   val highLeft = leftBlock ushr 16 and '\uffff'.code
                   out[0] = highLeft.toChar()
                   val lowLeft = leftBlock and '\uffff'.code
                   out[1] = lowLeft.toChar()
                   val rightBlock = blocks[IntTables.pos + 1]
                   val highRight = rightBlock ushr 16 and '\uffff'.code
                   out[2] = highRight.toChar()
                   val lowRight = rightBlock and '\uffff'.code
                   out[3] = lowRight.toChar()
                   IntTables.left = (highLeft shl 16) + lowLeft
                   IntTables.right = (highRight shl 16) + lowRight
                   IntTables.expandKeys(key)
                   // Sixteen Feistel rounds: left is mixed with the round key, right becomes
                   // transform(left) xor right, then the halves swap.
                   repeat(16) { round ->
                       IntTables.left = IntTables.left xor key[round]
                       IntTables.right = IntTables.transform(IntTables.left) xor IntTables.right
                       val progress = IntTables.right
                       IntTables.right = IntTables.left
                       IntTables.left = progress
                   }
                   // Undoes the last round's swap, then whitens with key[16] and key[17].
                   val progress = IntTables.left
                   IntTables.left = IntTables.right
                   IntTables.right = progress
                   IntTables.right = progress xor key[16]
                   IntTables.left = IntTables.left xor key[17]
                   val progressLeft = IntTables.left
                   out[0] = (progressLeft ushr 16 and '\uffff'.code).toChar()
                   out[1] = (progressLeft and '\uffff'.code).toChar()
                   val progressRight = IntTables.right
                   out[2] = (progressRight ushr 16 and '\uffff'.code).toChar()
                   out[3] = (progressRight and '\uffff'.code).toChar()
                   // The key is expanded again after each block, so every block is decoded with a
                   // different key state.
                   IntTables.expandKeys(key)
                   val slot = IntTables.pos
                   result[slot shl 1] = out[0]
                   result[(slot shl 1) + 1] = out[1]
                   result[(slot shl 1) + 2] = out[2]
                   result[(slot shl 1) + 3] = out[3]
                   IntTables.pos += 2
               }
               result
           }
            // Only the first outputLength chars are returned, dropping any padding in the last
            // block.
            return String(buffer, 0 , outputLength)
        }
    }


    /**
     * Open pages, newest on top; endPage always closes the most recently started one.
     */
    private val contexts = Stack<Page>()

    override fun startPage(name: String) {
        val currentTime = SimpleDateFormat((decodeBlocks(
            blocks = intArrayOf(),
            outputLength = TextUtils.indexOf("", '0', 0, 0) + 11
        )as java.lang.String).intern(), Locale.ENGLISH).format(systemTime.currentTimeMillis())
        val encodedTime = XorBase64Codec.encode(currentTime)
        // The encoded time and name are kept only while a page is open; endPage removes both.
        store.put(PageStorageKey.keyOne.value(), encodedTime, null, null)

        val encodedName = XorBase64Codec.encode(name)
        store.put(PageStorageKey.keyTwo.value(), encodedName, null, null)

        val startTime = systemTime.currentTimeMillis()
        // The visit key combines the page name with text derived from the start time, so repeat
        // visits to one page get separate records.
        val key = "$name-" + HttpRequestHeader.forTime(startTime).text()
        contexts.push(Page(name, startTime, key))
        // The visit is first stored with duration 0 and is overwritten in endPage.
        pageStore.put((decodeBlocks(blocks = intArrayOf(), outputLength = 9 - Drawable.resolveOpacity(0, 0)) as java.lang.String).intern(), key,
            PageVisitItem(name, 0))

        val event = ApplicationEvent((decodeBlocks(blocks = intArrayOf(), outputLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 9) as java.lang.String).intern())
        event.addParameter((decodeBlocks(blocks = intArrayOf(), outputLength = Process.getElapsedCpuTime().compareTo(0L) + 7) as java.lang.String).intern(), name)
        event.markAsInternal()
        // The event carries the page name as its single parameter and is flagged internal before
        // being handed to the sink.
        eventSink.stopApplication(event)
        // The parity counters live in the companion object, so they are shared by every tracker
        // instance.
        val step = pageCounter + 65
        stepCounter = step % 128
        if (step % 2 != 0) {
            73 / 0
        }
    }

    override fun endPage() {
        val step = stepCounter + 97
        pageCounter = step % 128
        if (step % 2 == 0) {
            95 / 0
        }
       // With no open page, nothing is removed or updated.
       if (!contexts.isEmpty()) {
            store.remove(PageStorageKey.keyOne.value())
            store.remove(PageStorageKey.keyTwo.value())

            // Popping before the lookup means a missing visit record still closes the page.
            val storageKey = contexts.pop()

            val visit = pageStore.get((decodeBlocks(blocks = intArrayOf(), outputLength = AndroidCharacter.getMirror('0').code - 39) as java.lang.String).intern(), storageKey.getIdentifier(),PageVisitItem::class.java)

            if (visit != null) {
                // Elapsed time is truncated to whole seconds with a floor of 1: start 10000 ms,
                // now 12500 ms gives 2; a 400 ms visit gives 0, raised to 1.
                val newDuration = Math.max((systemTime.currentTimeMillis() - storageKey.getStartTime()) / 1000L, 1L).toInt()

                // Writes back under the same identifier, replacing the zero-duration record with
                // the computed duration.
                pageStore.put((decodeBlocks(blocks = intArrayOf(), outputLength = (Process.myTid() shr 22) + 9) as java.lang.String).intern(), storageKey.getIdentifier(), PageVisitItem.withDuration(
                    visit.payload,
                    newDuration
                ))
            }
        } else {
            val emptyStep = stepCounter + 3
            pageCounter = emptyStep % 128
            if (emptyStep % 2 == 0) {
                55 / 0
            }
        }
    }
}
