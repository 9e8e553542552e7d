/*
 * Registers for Google Play services activity-transition updates, delivered to
 * TransitionBroadcastReceiver through a broadcast PendingIntent, and passes incoming transition
 * events on to registered listeners. requestUpdates creates the client and PendingIntent that
 * removeUpdates later reuses, so removeUpdates does nothing until requestUpdates has run. Failures
 * on either path are logged through the shared logger. The message text is rebuilt at runtime by
 * the companion's decode routine, which keeps its cursor in DecoderState under a lock.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest

internal class ActivityTransitionManager(private val context: Context) {

    /**
     * Kept in insertion order with duplicates allowed, so a listener added twice is called twice
     * per event, and removeListener drops only its first occurrence.
     */
    private val listeners = mutableListOf<ActivityTransitionListener>()

    /**
     * Null until requestUpdates runs; removeUpdates skips all work while it is null.
     */
    private var client: ActivityRecognitionClient? = null

    /**
     * Kept so that removeUpdates can unregister the same PendingIntent and cancel it.
     */
    private var pendingIntent: PendingIntent? = null

    fun requestUpdates(transitions: List<ActivityTransition>) {
        // Replaced on every call, so removeUpdates acts only on the client from the latest
        // request.
        client = ActivityRecognition.getClient(context)

        try {
            val intent = Intent(context, TransitionBroadcastReceiver::class.java)
            // A fixed request code and FLAG_UPDATE_CURRENT make repeated calls match the same
            // PendingIntent and update it rather than creating a second one.
            pendingIntent = PendingIntent.getBroadcast(
                context,
                100,
                intent,
                getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )

            val request = ActivityTransitionRequest(transitions)
            // The result is treated as nullable, hence the safe calls below.
            val result = ActivityTransitionRequests.requestUpdates(client!!, request, pendingIntent)

            // Success needs no action. A failure is logged by handleFailure, which does not
            // include the exception in the message.
            result?.addOnSuccessListener { }?.addOnFailureListener { handleFailure(it) }
        } catch (e: Exception) {
            // Exceptions raised while building or sending the request are printed, not rethrown,
            // so the caller gets no signal.
            e.printStackTrace()
        }
    }

    fun removeUpdates() {
        try {
            val result = client?.let {
                ActivityTransitionRequests.removeUpdates(it, pendingIntent)
            }
            result?.addOnSuccessListener {
                // The PendingIntent is cancelled only after removal succeeds. On failure it stays
                // live and is only logged.
                pendingIntent?.cancel()
                logger.fine(
                    decode(
                        REMOVED_MESSAGE_TABLE,
                        REMOVED_TABLE_OFFSET,
                        REMOVED_LENGTH_BASE,
                        REMOVED_CHAR_BASE,
                        -54 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        -1230255234 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        TextUtils.indexOf("", "", 0, 0).toShort(),
                        (-76 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                        ExpandableListView.getPackedPositionGroup(0L) + 800525201
                    ).intern()
                )
            }?.addOnFailureListener { logException(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares its table and constants with logException. Neither method includes e in what it logs.
     */
    private fun handleFailure(e: Exception) {
        logger.error(
            decode(
                MESSAGE_TABLE,
                TABLE_OFFSET,
                LENGTH_BASE,
                CHAR_BASE,
                -68 - KeyEvent.getModifierMetaStateMask().toByte(),
                ExpandableListView.getPackedPositionGroup(0L) - 1531343714,
                Gravity.getAbsoluteGravity(0, 0).toShort(),
                Color.alpha(0).toByte(),
                Color.argb(0, 0, 0, 0) + 1282133887
            ).intern()
        )
    }

    private fun logException(e: Exception) {
        logger.error(
            decode(
                MESSAGE_TABLE,
                TABLE_OFFSET,
                LENGTH_BASE,
                CHAR_BASE,
                -68 - Color.red(0),
                (KeyEvent.getMaxKeyCode() shr 16) - 1531343714,
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort(),
                (ViewConfiguration.getScrollBarSize() shr 8).toByte(),
                1282133919 - (ViewConfiguration.getTapTimeout() shr 16)
            ).intern()
        )
    }

    fun addListener(listener: ActivityTransitionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ActivityTransitionListener) {
        listeners.remove(listener)
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners inside
     * onTransitionEvent: ArrayList iteration throws on concurrent modification.
     */
    fun dispatchEvent(event: ActivityTransitionEvent) {
        for (listener in listeners) {
            listener.onTransitionEvent(event)
        }
    }

    companion object {

        /**
         * One logger, shared by all instances and named after this class.
         */
        private val logger = JedAILogger.getLogger(ActivityTransitionManager::class.java.name)

        // Encoded log messages of this class
        private const val CHAR_BASE = 1531343798
        private const val TABLE_OFFSET = -1282133859
        private const val LENGTH_BASE = 100
        /**
         * decode reads this table backward, starting from a position derived from tableOffset,
         * offset and the message length.
         */
        private val MESSAGE_TABLE = byteArrayOf(
            -4, 19, -15, 6, -1, 12, 5, -1, 6, -11, 11, -10, 5, 13, -17, -2, 13, -9, 9, -15, 1, 10,
            -3, -64, 3, -7, 80, 11, 2, 17, -19, 1, 83, -79, -5, 84, -68, -1, -7, 3, 8, -5, 70, -82, 3, -4, 5, 9,
            -14, 83, -78, -1, 6, -11, 11, -10, 5, 13, -17, 30, 1, -5, 1, 83, -79, -5, 84, -68, -1, -7, 3, 8, -5, 70,
            -82, 3, -4, 5, 9, -14, 83, -78, -1, 6, -11, 11, -10, 5, 13, -17, 30, -5, 0, 0, 6, -61, -8, 12, 19, -38,
            15, -2, 0, 0, 0, 0, 0, 0, 0, 0
        )

        // Encoded log message of the removal success callback
        private const val REMOVED_CHAR_BASE = 1230255318
        private const val REMOVED_TABLE_OFFSET = -800525201
        private const val REMOVED_LENGTH_BASE = 79
        private val REMOVED_MESSAGE_TABLE = byteArrayOf(
            75, 65, -76, -75, 79, -75, -25, 26, -73, 72, -79, -67,
            70, -25, 6, 75, -78, 65, -65, 66, -79, -71, 91, -86, 0
        )

        // Rebuilds an encoded message: each char is the previous one plus the xor-keyed table byte
        private fun decode(
            table: ByteArray,
            tableOffset: Int,
            lengthBase: Int,
            charBase: Int,
            start: Int,
            first: Int,
            shift: Short,
            key: Byte,
            offset: Int
        ): String {
            // DecoderState holds the cursor, key and characters between loop steps. The lock stops
            // concurrent decodes from overwriting each other's state.
            synchronized(DecoderState.lock) {
                val builder = StringBuilder()
                var length = start + lengthBase
                var lengthFromTable = 0
                // A computed length of -1 means the real length is stored in the table at
                // tableOffset + offset, plus lengthBase, truncated to a byte.
                if (length == -1) {
                    lengthFromTable = 1
                }
                if (lengthFromTable != 0) {
                    length = (table[tableOffset + offset] + lengthBase).toByte().toInt()
                }
                // A zero or negative length yields an empty string.
                if (length > 0) {
                    // Starts at the message's last byte and walks down, skipping the length byte
                    // when one was read. For example, with tableOffset + offset = 10, length 4 and
                    // no table length, it reads indices 12, 11 and 10.
                    DecoderState.position = offset + length - 2 + tableOffset + lengthFromTable
                    DecoderState.xorKey = key.toInt()
                    // The first character comes from first + charBase, not from the table, so the
                    // loop needs only length - 1 bytes.
                    DecoderState.current = (first + charBase).toChar()
                    builder.append(DecoderState.current)
                    DecoderState.previous = DecoderState.current
                    DecoderState.count = 1
                    while (DecoderState.count < length) {
                        val b = table[DecoderState.position--]
                        DecoderState.current =
                            (DecoderState.previous.code + ((b + shift).toByte().toInt() xor DecoderState.xorKey)).toChar()
                        builder.append(DecoderState.current)
                        DecoderState.previous = DecoderState.current
                        DecoderState.count++
                    }
                }
                return builder.toString()
            }
        }
    }
}
