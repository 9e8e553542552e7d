/*
 * Executes a fixed series of SQL statements on an SQLiteDatabase, each statement text rebuilt at
 * run time from one shared character table. setUp calls five run methods in order, and
 * runFinalStatements runs two more, so six execSQL calls are made when nothing throws. Each run
 * method derives an offset, key and length from platform constants and passes them to decode,
 * which XORs table characters with the key and a position-dependent multiple of seed. The phase
 * and nextPhase counters are shared mutable state that every method updates modulo 128. An
 * Exception from any step stops the remaining statements and is logged rather than rethrown.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

/** Runs a fixed series of encoded SQL statements on a database. */
object DatabaseSetup {
	/**
	 * Multiplier mixed into every decoded character; initTable sets it, so initTable must run
	 * before any decode.
	 */
	private var seed = 0L

	/**
	 * Source of every decoded string; filled by initTable, which the init block calls first.
	 */
	private lateinit var table: CharArray

	// Counters that drive the opaque branch checks
	private var phase = 1

	/**
	 * Each method sets this to (counter + constant) % 128, keeping both counters within 0..127.
	 */
	private var nextPhase = 0

	private val logger: JedAILogger

	init {
		// The table must exist before the logger or any statement is built.
		initTable()
		logger = JedAILogger.getLogger(DatabaseSetup::class.java)
		val step = phase + 73
		nextPhase = step % 128
		if (step % 2 != 0) {
			val unused = 5 / 0
		}
	}

	/** Runs all statements on the given database; failures are logged. */
	fun setUp(database: SQLiteDatabase) {
		nextPhase = (phase + 57) % 128
		// Order matters: when one statement throws, the later ones are skipped.
		try {
			runFirstStatement(database)
			runSecondStatement(database)
			runThirdStatement(database)
			runFourthStatement(database)
			runFinalStatements(database)
		} catch (e: Exception) {
			// The log message is itself decoded, from a slice starting at offset 2 with length 33,
			// which ends where the first statement's slice begins at 35.
			logger.error(
				e,
				decode(
					2 - Color.blue(0),
					(-1 - TextUtils.indexOf("", '0', 0)).toChar(),
					33 - (ViewConfiguration.getPressedStateDuration() shr 16)
				).intern()
			)
			// Returning here skips the trailing counter update.
			return
		}
		val step = phase + 15
		nextPhase = step % 128
		if (step % 2 != 0) {
			val unused = 10 / 0
		}
	}

	private fun runFirstStatement(database: SQLiteDatabase) {
		nextPhase = (phase + 9) % 128
		val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 35
		val key = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
		val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
		database.execSQL(
			decode(
				offset,
				key,
				47 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
			)
				.intern()
		)
		phase = (nextPhase + 19) % 128
	}

	private fun runSecondStatement(database: SQLiteDatabase) {
		val step = phase + 25
		nextPhase = step % 128
		val offset: Int
		val key: Char
		val length: Int
		// Tracing from phase 1, setUp and runFirstStatement leave phase at 29, so step is 54,
		// even, and the else branch is taken.
		if (step % 2 != 0) {
			val complexToFloat = TypedValue.complexToFloat(0)
			offset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) * 116
			key = (-1 - TextUtils.lastIndexOf("", 'J', 0, 1)).toChar()
			length = 4358 ushr View.getDefaultSize(1, 0)
		} else {
			val complexToFloat = TypedValue.complexToFloat(0)
			// With complexToFloat(0) equal to 0, offset is 81 and length is 192.
			offset = 81 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
			key = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
			length = View.getDefaultSize(0, 0) + 192
		}
		database.execSQL(decode(offset, key, length).intern())
		// On the traced path phase becomes (54 + 3) % 128 = 57.
		phase = (nextPhase + 3) % 128
	}

	private fun runThirdStatement(database: SQLiteDatabase) {
		// Traced: (54 + 69) % 128 gives phase 123, so step below is 166, even, and nothing is
		// thrown.
		phase = (nextPhase + 69) % 128
		// When the byte of the meta-state mask is -1, offset is 273, which is 81 + 192, and length
		// 16 reaches 289.
		val offset = KeyEvent.getModifierMetaStateMask().toByte() + 274
		val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
		database.execSQL(
			decode(
				offset,
				((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2115).toChar(),
				16 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
			)
				.intern()
		)
		val step = phase + 43
		nextPhase = step % 128
		if (step % 2 != 0) {
			throw NullPointerException()
		}
	}

	private fun runFourthStatement(database: SQLiteDatabase) {
		val step = phase + 21
		nextPhase = step % 128
		val offset: Int
		val key: Char
		val length: Int
		// Traced: step is 123 + 21 = 144, even, so the else branch reads from 289 with length
		// 1056, ending at 1345.
		if (step % 2 != 0) {
			offset = TextUtils.indexOf("", "") + 15200
			key = (52890 % (ViewConfiguration.getLongPressTimeout() shl 40)).toChar()
			val complexToFraction = TypedValue.complexToFraction(1, 1.0f, 2.0f)
			length = 2327 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
		} else {
			offset = TextUtils.indexOf("", "") + 289
			key = ((ViewConfiguration.getLongPressTimeout() shr 16) + 52890).toChar()
			val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
			length = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 1056
		}
		database.execSQL(decode(offset, key, length).intern())
	}

	private fun runFinalStatements(database: SQLiteDatabase) {
		nextPhase = (phase + 63) % 128
		runFifthStatement(database)
		runSixthStatement(database)
		nextPhase = (phase + 37) % 128
	}

	private fun runFifthStatement(database: SQLiteDatabase) {
		val step = phase + 39
		nextPhase = step % 128
		val offset: Int
		val key: Char
		val length: Int
		// Traced: step is 162, even; the else branch starts at 1345, and with a mask byte of -1
		// its length is 31.
		if (step % 2 != 0) {
			offset = Color.argb(1, 1, 0, 1) * 13935
			key = (10877 / AndroidCharacter.getMirror('D').code).toChar()
			length = KeyEvent.getModifierMetaStateMask().toByte() * 41
		} else {
			offset = Color.argb(0, 0, 0, 0) + 1345
			key = (AndroidCharacter.getMirror('0').code + 16204).toChar()
			length = 30 - KeyEvent.getModifierMetaStateMask().toByte()
		}
		database.execSQL(decode(offset, key, length).intern())
	}

	private fun runSixthStatement(database: SQLiteDatabase) {
		phase = (nextPhase + 83) % 128
		val complexToFloat = TypedValue.complexToFloat(0)
		// Offset 1376 follows the fifth slice; the length below, 997 for positive friction, ends
		// exactly at the table size 2373.
		val offset = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1376
		val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
		val scrollFriction = ViewConfiguration.getScrollFriction()
		database.execSQL(
			decode(
				offset,
				key,
				(if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 996
			)
				.intern()
		)
		val step = nextPhase + 51
		phase = step % 128
		// Traced: nextPhase 34 plus 51 is 85, odd, so no exception is thrown.
		if (step % 2 == 0) {
			throw NullPointerException()
		}
	}

	/** Decodes [length] characters from the shared table, starting at [offset], with [key]. */
	private fun decode(
		offset: Int,
		key: Char,
		length: Int
	): String {
		// Decodes share SyncLocks.index, so they run one at a time under SyncLocks.lock.
		synchronized(SyncLocks.lock) {
			val chars = CharArray(length)
			SyncLocks.index = 0
			while (true) {
				var index = SyncLocks.index
				if (index >= length) {
					return String(chars)
				}
				// Character i is table[offset + i] XOR i * seed XOR key, cut to 16 bits; offset +
				// length must not exceed the table size, and a length of 0 yields an empty string.
				chars[index] = (table[offset + index].code.toLong() xor (index * seed) xor key.code.toLong()).toInt().toChar()
				index++
				SyncLocks.index = index
			}
		}
	}

	/**
	 * Further SQL statements, run by DatabaseCleanup. They are hidden strings of the SDK that can't be
	 * had, so the list is empty, like the tree's other emptied string tables.
	 */
	fun statements(): Array<String> = arrayOf()

	/**
	 * Each table character is built from two bytes in big-endian order, the ByteBuffer default.
	 */
	fun initTable() {
		seed = 4573910525708400649L
		val chars = CharArray(2373)
		ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1))
			.asCharBuffer()
			.get(chars, 0, 2373)
		table = chars
	}
}
