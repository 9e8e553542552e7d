/*
 * Builds a SQLite schema on the given database by running statements through execSQL in a fixed
 * order: two single statements, the TableScripts list, the IndexScripts list, then two more single
 * statements. Each single statement and the error message come from decode, which rebuilds text
 * from a shared character table using an offset, mask and length computed from platform calls. The
 * counters versionState and sizeState are rewritten at nearly every step, always modulo 128, and
 * their parity selects some branches. Any exception raised during createSchema is logged and
 * rethrown.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.PointF
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

object LocationSettingsResult {

    /**
     * Multiplied by each character position inside decode, so it must be set before any decoding.
     */
    private var xorKey = 0L
    private lateinit var encodedChars: CharArray
    /**
     * Both counters stay within 0..127; the second init block sets sizeState to (0 + 23) % 128 =
     * 23.
     */
    private var versionState = 0
    private var sizeState = 1

    /**
     * Init blocks and property initializers run in declaration order, so the table is filled
     * before the logger exists and before any call can reach decode.
     */
    init {
        loadEncodedChars()
    }

    private val logger = JedAILogger.getLogger(LocationSettingsResult::class.java)

    init {
        sizeState = (versionState + 23) % 128
    }

    @JvmStatic
    fun createSchema(db: SQLiteDatabase) {
        // With sizeState at 23 this gives (23 + 79) % 128 = 102.
        versionState = (sizeState + 79) % 128
        // The steps run in this order, and a failure in one stops the rest; no transaction is
        // opened here, so earlier statements stay applied.
        try {

            runFirstStatement(db)

            runSecondStatement(db)

            runTableStatements(db)

            runIndexStatements(db)

            runFifthStatement(db)

            runLastStatement(db)
        } catch (ex: Exception) {
            logger.error(
                ex,
                decode(
                    50 - AndroidCharacter.getMirror('0').code,
                    (50840 - Color.red(0)).toChar(),
                    33 - TextUtils.indexOf("", "", 0, 0)
                ).intern()
            )
            throw ex
        }
        sizeState = (versionState + 61) % 128
    }

    private fun runTableStatements(db: SQLiteDatabase) {

        val tableScripts = TableScripts.statements
        // Holds one Unit per executed statement and is never returned.
        val results = ArrayList<Unit>(tableScripts.size)
        val length = tableScripts.size

        sizeState = (versionState + 93) % 128
        var i = 0
        while (i < length) {
            val next = sizeState + 61
            versionState = next % 128
            // When the sum is odd, the index advances by 99 instead of 1 after running the
            // statement.
            if (next % 2 != 0) {
                db.execSQL(tableScripts[i])
                results.add(Unit)
                i += 99
                continue
            }
            db.execSQL(tableScripts[i])
            results.add(Unit)
            i++
        }
    }

    // Fills the encoded character table used by decode().
    @JvmStatic
    fun loadEncodedChars() {
        // Set together with the table because decode reads both.
        xorKey = 511566801161160186L
        val chars = CharArray(2391)
        ByteBuffer.wrap(""
            .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 2391)
        encodedChars = chars
    }

    private fun runLastStatement(db: SQLiteDatabase) {
        // The parity of this sum chooses which of the two decode argument sets supplies the
        // statement.
        val i = sizeState + 81
        versionState = i % 128
        db.execSQL(
            (if (i % 2 != 0)
                decode(
                    83 - (ViewConfiguration.getJumpTapTimeout() + 76),
                    (Color.blue(0) * 41367).toChar(),
                    2878 / View.combineMeasuredStates(0, 0)
                )
            else
                decode(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 35,
                    (Color.blue(0) + 41367).toChar(),
                    View.combineMeasuredStates(0, 0) + 695
                )).intern()
        )
        sizeState = (versionState + 7) % 128
    }

    private fun runFirstStatement(db: SQLiteDatabase) {
        versionState = (sizeState + 105) % 128
        db.execSQL(
            decode(
                1393 - View.MeasureSpec.getSize(0),
                (-16716654 - Color.rgb(0, 0, 0)).toChar(),
                KeyEvent.keyCodeFromString("") + 483
            ).intern()
        )
        val i = versionState + 111
        sizeState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun runIndexStatements(db: SQLiteDatabase) {
        val indexScripts = IndexScripts.statements
        val results = ArrayList<Unit>(indexScripts.size)
        for (i in 0 until indexScripts.size) {
            versionState = (sizeState + 73) % 128
            db.execSQL(indexScripts[i])
            results.add(Unit)
        }
        val next = versionState + 17
        sizeState = next % 128
        if (next % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 99 / 0
        }
    }

    private fun runFifthStatement(db: SQLiteDatabase) {
        versionState = (sizeState + 65) % 128
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The sign of the zoom timeout is subtracted from 731, so a positive timeout gives offset
        // 730.
        db.execSQL(
            decode(
                731 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                (45739 - TextUtils.indexOf("", '0')).toChar(),
                663 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ).intern()
        )
        sizeState = (versionState + 29) % 128
    }

    private fun runSecondStatement(db: SQLiteDatabase) {
        versionState = (sizeState + 27) % 128
        val complexToFloat = TypedValue.complexToFloat(0)
        val length = PointF.length(0.0f, 0.0f)
        // The sign of complexToFloat(0) adjusts the offset, and the sign of the zero-length vector
        // becomes the mask's character code.
        db.execSQL(
            decode(
                1876 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 515
            ).intern()
        )
        sizeState = (versionState + 37) % 128
    }

    // Decodes a slice of the encoded table, XOR-ing each char with its position times the key and the mask.
    private fun decode(offset: Int, mask: Char, length: Int): String {
        // The lock is required because DecoderState.index is shared, and concurrent calls would
        // otherwise overwrite each other's position.
        synchronized(DecoderState.lock) {
            val chars = CharArray(length)
            DecoderState.index = 0
            while (DecoderState.index < length) {
                val index = DecoderState.index
                // At index 0 the key term is zero, so the first output char is the table char
                // XORed only with the mask; toInt().toChar() keeps the low 16 bits.
                chars[index] = (encodedChars[offset + index].code.toLong()
                        xor (index * xorKey) xor mask.code.toLong()).toInt().toChar()
                DecoderState.index = index + 1
            }
            return String(chars)
        }
    }

}
