/*
 * Subscribes to size and manifest events on an EventSource and forwards each one to the wallpaper
 * sink. The init block registers one listener per event kind; each listener calls a companion
 * handler, which passes the event to deliver and from there to wallpaper.handle. Around these
 * steps the companion values stateB and stateC are rewritten modulo 128, and decodeText is called
 * with arguments built from platform values, its results discarded. Companion state is shared by
 * every instance, and decodeText keeps its scratch index under CharHolder.lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.graphics.PointF
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * canceled is used only in init to register the listeners and is not kept as a property.
 */
class EventForwarder(
    canceled: EventSource,
    private val wallpaper: EventSink<JedAIEvents>
) : Forwarder {

    /**
     * Both event kinds reach the sink only through deliver; stateB is set before the handoff and
     * stateC after it.
     */
    private fun deliver(event: JedAIEvents) {
        stateB = (stateC + 13) % 128
        wallpaper.handle(event)
        stateC = (stateB + 81) % 128
    }

    companion object {
        /**
         * keyLong, stateA and keyChar are XORed into every decodeText output char; only the low 32
         * bits of keyLong take part, and toChar keeps just 16.
         */
        private var keyLong = 4427503001116562832L
        private var stateA = 0
        private var stateB = 1
        private var stateC = 0
        private var keyChar = 0.toChar()

        /**
         * Yields one char per char of text2. text seeds a four-char state and key1 a four-char
         * key, so both need four chars whenever text2 is non-empty. c is XORed into state char 0,
         * and i is added to key char 2.
         */
        private fun decodeText(text: String,key1: String, c: Char, i: Int, text2: String): String {
            val cs1 = text2.toCharArray()
            val cs2 = key1.toCharArray()
            val cs3 = text.toCharArray()

            val cs4 : CharArray
            val cs5 : CharArray
            val cs6 : CharArray
            return synchronized(CharHolder.lock) {
                // Clones keep the caller's strings' arrays untouched while state and key are
                // rewritten.
                cs4 = cs3.clone()
                cs5 = cs2.clone()
                cs6 = CharArray(cs1.size)
                cs4[0] = (c.code xor cs4[0].code).toChar()
                cs5[2] = (cs5[2].code + i).toChar()
                CharHolder.index = 0
                while (CharHolder.index < cs1.size) {
                    val index = (CharHolder.index + 2) % 4
                    val index2 = (CharHolder.index + 3) % 4
                    // At step n, last is state char n mod 4 times 32718 plus key char (n+2) mod 4,
                    // taken modulo 65535. The quotient of the same form over state char (n+3) mod
                    // 4 replaces key char (n+3) mod 4, and last replaces state char (n+3) mod 4;
                    // at n = 0 these are slots 0, 2 and 3.
                    CharHolder.last = ((cs4[CharHolder.index % 4].code * 32718 + cs5[index].code) % 65535).toChar()
                    cs5[index2] = ((cs4[index2].code * 32718 + cs5[index].code) / 65535).toChar()
                    cs4[index2] = CharHolder.last
                    cs6[CharHolder.index] = (cs1[CharHolder.index].code xor cs4[index2].code xor keyLong.toInt() xor stateA xor keyChar.code).toChar()
                    CharHolder.index++
                }
                String(cs6)
            }
        }

        /**
         * Two decodeText calls run first; the size event is then delivered, and stateB is taken
         * from stateC afterwards.
         */
        private fun onSizeEvent(forwarder: EventForwarder, size: JedAIEvents.Size) {
            stateC = (stateB + 39) % 128
            decodeText("", "", (5337 - (android.os.Process.myPid() shr 22)).toChar(), ViewConfiguration.getTapTimeout() shr 16, "")
            decodeText("", "", (TextUtils.getCapsMode("", 0, 0) + 13789).toChar(), KeyEvent.keyCodeFromString(""), "")
            forwarder.deliver(size)
            stateB = (stateC + 33) % 128
        }

        private fun onManifestEvent(forwarder: EventForwarder, manifest: JedAIEvents.Manifest) {
            stateB = (stateC + 113) % 128
            decodeText("", "", (TextUtils.getOffsetAfter("", 0) + 5337).toChar(), View.resolveSizeAndState(0, 0, 0), "")
            val length = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so the char argument here is 13789.
            decodeText("", "", ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 13789).toChar(), ViewConfiguration.getScrollDefaultDelay() shr 16, "")
            forwarder.deliver(manifest)
            val i = stateC + 71
            stateB = i % 128
            if (i % 2 == 0) {
                // throws ArithmeticException
                val i1 = 36 / 0
            }
        }
    }

    /**
     * The listeners are registered last, only after both decodeText calls have returned.
     */
    init {
        decodeText("", "", (9027 - View.MeasureSpec.getMode(0)).toChar(),1901977981 - Gravity.getAbsoluteGravity(0, 0), "")
        decodeText("", "", (TextUtils.indexOf("", '0', 0) + 31661).toChar(),-1697286098 - ImageFormat.getBitsPerPixel(0), "")
        // The lambdas capture this instance so the companion handlers can reach its private
        // deliver.
        val forwarder = this
        val sizeListener = SizeEventListener { size -> onSizeEvent(forwarder, size) }
        val manifestListener = ManifestEventListener { manifest -> onManifestEvent(forwarder, manifest) }
        canceled.register(sizeListener)
        canceled.register(manifestListener)
    }
}
