/*
 * Runs a fixed set of SQL statements against a SQLite database, rebuilding each statement's text
 * at run time through decode from numeric arguments and the object's tables instead of holding it
 * as a literal. setUp calls the three execute methods in the order 47, 49, 48, and each passes its
 * decoded text to execSQL. decode keeps its working state in the shared MixedByteState fields
 * under that object's lock and reads the tables that initTables sets when this object is first
 * initialized.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger

object SettingsDatabaseSetup {

    private var baseChar = 0
    private var byteData: ByteArray? = null
    private var indexBase = 0
    private var lengthBias = 0
    private var shortData: ShortArray? = null

    /**
     * This runs before the logger initializer below because Kotlin initializes an object in
     * declaration order, so the tables are ready before anything can call decode.
     */
    init {
        initTables()
    }

    private val logger: JedAILogger = JedAILogger.getLogger(DatabaseSchema::class.java)

    /**
     * Issues two statements in sequence, and the second runs only if the first did not throw.
     */
    private fun execute47(db: SQLiteDatabase) {
        val lengthSeed = -17 - TextUtils.indexOf("", "", 0, 0)
        val firstChar = -53399005 - TextUtils.indexOf("", "", 0)
        val delta = (-67 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toShort()
        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
        db.execSQL(decode(lengthSeed, firstChar, delta, ((if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) - 28).toByte(), View.MeasureSpec.makeMeasureSpec(0, 0) + 171512258).intern())
        db.execSQL(decode(Color.argb(0, 0, 0, 0) - 17, -53399005 - TextUtils.getOffsetAfter("", 0), (94 - ImageFormat.getBitsPerPixel(0)).toShort(), (TextUtils.indexOf("", '0') + 68).toByte(), (android.os.Process.myTid() shr 22) + 171512296).intern())
    }

    private fun execute48(db: SQLiteDatabase) {
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        db.execSQL(decode((ViewConfiguration.getLongPressTimeout() shr 16) - 17, (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 53398989, (-6 - KeyEvent.getDeadChar(0, 0)).toShort(), (TextUtils.indexOf("", '0') + 75).toByte(), 171512420 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern())
    }

    private fun execute49(db: SQLiteDatabase) {
        val lengthSeed = TextUtils.lastIndexOf("", '0', 0, 0) - 16
        val firstChar = android.os.Process.getGidForName("") - 53399004
        val delta = (-126 - Color.red(0)).toShort()
        val key = (121 - Color.argb(0, 0, 0, 0)).toByte()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        db.execSQL(decode(lengthSeed, firstChar, delta, key, 171512339 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).intern())
        db.execSQL(decode(AndroidCharacter.getMirror('0').code - 65, -53399005 - View.MeasureSpec.makeMeasureSpec(0, 0), (40 - Color.green(0)).toShort(), ((ViewConfiguration.getScrollBarSize() shr 8) + 15).toByte(), Color.blue(0) + 171512377).intern())
    }

    /**
     * The statements run outside any transaction shown here, so if a later one fails, the earlier
     * ones stay applied.
     */
    fun setUp(db: SQLiteDatabase) {
        try {
            execute47(db)
            execute49(db)
            execute48(db)
        } catch (e: Throwable) {
            logger.error(
                e, decode(android.os.Process.getGidForName("") - 16, TextUtils.getOffsetAfter("", 0) - 53399003, (-65 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toShort(), (-119 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(), View.MeasureSpec.getSize(0) + 171512225).intern()
            )
        }
    }

    private fun decode(lengthSeed: Int, firstChar: Int, delta: Short, key: Byte, position: Int): String {
        // The lock serializes callers because the cursor, key and character state live in
        // MixedByteState fields rather than in locals.
        return synchronized(MixedByteState.lock) {
            val sb = StringBuilder()
            val bias = lengthBias
            // A length of -1 after adding the bias means the real length is read from the table at
            // indexBase + position, and fromTable then shifts the read cursor by one.
            var length = lengthSeed + bias
            // A seed of -1 means the length is stored in the table itself
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                val bytes = byteData
                length = if (bytes != null) {
                    (bytes[indexBase + position] + bias).toByte().toInt()
                } else {
                    (shortData!![indexBase + position] + bias).toShort().toInt()
                }
            }
            // A length of zero or below yields an empty string.
            if (length > 0) {
                // The table is read backward from this cursor. For example, with a length of 3 and
                // fromTable 0, it starts at position + 1 + indexBase, and the loop reads that
                // entry and the one just before it.
                MixedByteState.pos = position + length - 2 + indexBase + fromTable
                MixedByteState.key = key
                // The first character comes straight from firstChar plus baseChar, with no table
                // read, and conversion to Char keeps only the low 16 bits.
                MixedByteState.current = (firstChar + baseChar).toChar()
                sb.append(MixedByteState.current)
                MixedByteState.previous = MixedByteState.current
                MixedByteState.counter = 1
                while (MixedByteState.counter < length) {
                    val bytes = byteData
                    if (bytes != null) {
                        val b = bytes[MixedByteState.pos--]
                        // Each character is the previous character plus the table entry offset by
                        // delta, narrowed to a byte (wrapping on overflow), then XORed with the
                        // key. The output is therefore a running sum and depends on every earlier
                        // character.
                        MixedByteState.current = (MixedByteState.previous.code + ((b + delta).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                    } else {
                        val s = shortData!![MixedByteState.pos--]
                        // This is the same step for a short table, with narrowing to 16 bits
                        // instead.
                        MixedByteState.current = (MixedByteState.previous.code + ((s + delta).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                    }
                    sb.append(MixedByteState.current)
                    MixedByteState.previous = MixedByteState.current
                    MixedByteState.counter++
                }
            }
            sb.toString()
        }
    }

    /**
     * Sets the offsets that decode applies to its arguments. The byte table is set non-null here,
     * so decode takes the byte branch rather than reading shortData.
     */
    fun initTables() {
        baseChar = 53399073
        byteData = byteArrayOf()
        indexBase = -171512223
        lengthBias = 16
    }
}
