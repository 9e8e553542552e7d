/*
 * Holds one event's daily aggregate (count, duration and the two latest stop timestamps) keyed by
 * year, month, monthPart and day. It gives the record value semantics through equals, hashCode and
 * toString over all nine fields. The secondary constructor copies the per-event figures from an
 * AppEventRecord, so callers supply only the date key. The companion's decode routine keeps its
 * loop variables in the shared ByteDecodeState object, so every call runs under that object's
 * lock.
 */
package com.fenronor.jedai.core.internal

/**
 * The primary constructor is private, so code outside the class can only build instances through
 * the secondary constructor that reads an AppEventRecord.
 */
private class AppEventDaily private constructor(
	val year: Int,
	val month: Int,
	val monthPart: Int,
	val day: Int,
	val eventName: String,
	val count: Int,
	val duration: Int,
	val latestStopTimestampSec: Int,
	private val latestStopTimestampLocalSec: Int
){

	constructor(year: Int, month: Int, monthPart: Int, day: Int, event: AppEventRecord) : this(
		year,
		month,
		monthPart,
		day,
		event.eventName,
		event.count,
		event.duration,
		event.latestStopTimestampSec,
		event.latestStopTimestampLocalSec
	)

	/**
	 * Every field takes part, including the private local timestamp, so two records that differ
	 * only in local stop time are unequal; hashCode folds the same fields to stay consistent.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is AppEventDaily) {
			return false
		}
		if (year != other.year) {
			return false
		}
		if (month != other.month) {
			return false
		}
		if (monthPart != other.monthPart) {
			return false
		}
		if (day != other.day) {
			return false
		}
		if (eventName != other.eventName) {
			return false
		}
		if (count != other.count) {
			return false
		}
		if (duration != other.duration) {
			return false
		}
		if (latestStopTimestampSec != other.latestStopTimestampSec) {
			return false
		}
		if (latestStopTimestampLocalSec != other.latestStopTimestampLocalSec) {
			return false
		}
		return true
	}

	/**
	 * The fields are folded with multiplier 31 in the same order as equals; Int overflow simply
	 * wraps, which does not matter for hashing.
	 */
	override fun hashCode(): Int {
		return (((((((year * 31 + month) * 31 + monthPart) * 31 + day) * 31
				+ eventName.hashCode()) * 31 + count) * 31 + duration) * 31 + latestStopTimestampSec) * 31 + latestStopTimestampLocalSec
	}

	override fun toString(): String {
		return "AppEventDaily(year=" + year + ", month=" + month + "" + monthPart +
				", day=" + day + ", eventName=" + eventName + ", count=" + count +
				", duration=" + duration + ", latestStopTimestampSec=" + latestStopTimestampSec +
				", latestStopTimestampLocalSec=" + latestStopTimestampLocalSec + ")"
	}

	private companion object Companion {

		private val decodeTable: CharArray = charArrayOf()
		private val decodeBase: Char = '\u0004'

		// Decodes pairs of characters through a square substitution table, then applies a fixed xor mask.
		@kotlin.jvm.JvmStatic
		private fun decode(string: String, length: Int, key: Byte): String {
			val source = string.toCharArray()
			// The lock is needed because index, first, second and the row and column fields live
			// in ByteDecodeState, and two concurrent calls would overwrite each other's position.
			return synchronized(ByteDecodeState.lock) {
				val table = decodeTable
				val base = decodeBase.code
				val result = CharArray(length)
				val pairLength: Int
				// With an odd length the last character has no partner, so it is only shifted down
				// by key; for length 5, pairs cover positions 0 to 3 and position 4 is handled
				// here.
				if (length % 2 != 0) {
					pairLength = length - 1
					result[pairLength] = (source[pairLength].code - key).toChar()
				} else {
					pairLength = length
				}
				if (pairLength > 1) {
					ByteDecodeState.index = 0
					while (ByteDecodeState.index < pairLength) {
						ByteDecodeState.first = source[ByteDecodeState.index]
						ByteDecodeState.second = source[ByteDecodeState.index + 1]
						// A pair of identical characters bypasses the table, and each character is
						// just shifted down by key.
						if (ByteDecodeState.first == ByteDecodeState.second) {
							result[ByteDecodeState.index] = (ByteDecodeState.first.code - key).toChar()
							result[ByteDecodeState.index + 1] = (ByteDecodeState.second.code - key).toChar()
						} else {
							// Each character code is split into row = code / base and column =
							// code % base, so the table is read as a base-by-base grid.
							ByteDecodeState.firstRow = ByteDecodeState.first.code / base
							ByteDecodeState.firstColumn = ByteDecodeState.first.code % base
							ByteDecodeState.secondRow = ByteDecodeState.second.code / base
							ByteDecodeState.secondColumn = ByteDecodeState.second.code % base
							// When both characters share a column, each row steps back by one and
							// wraps around the grid.
							if (ByteDecodeState.firstColumn == ByteDecodeState.secondColumn) {
								ByteDecodeState.firstRow = (ByteDecodeState.firstRow + base - 1) % base
								ByteDecodeState.secondRow = (ByteDecodeState.secondRow + base - 1) % base
								val firstIndex = ByteDecodeState.firstRow * base + ByteDecodeState.firstColumn
								val secondIndex = ByteDecodeState.secondRow * base + ByteDecodeState.secondColumn
								val position = ByteDecodeState.index
								result[position] = table[firstIndex]
								result[position + 1] = table[secondIndex]
							} else if (ByteDecodeState.firstRow == ByteDecodeState.secondRow) {
								ByteDecodeState.firstColumn = (ByteDecodeState.firstColumn + base - 1) % base
								ByteDecodeState.secondColumn = (ByteDecodeState.secondColumn + base - 1) % base
								val firstIndex = ByteDecodeState.firstRow * base + ByteDecodeState.firstColumn
								val secondIndex = ByteDecodeState.secondRow * base + ByteDecodeState.secondColumn
								val position = ByteDecodeState.index
								result[position] = table[firstIndex]
								result[position + 1] = table[secondIndex]
							} else {
								val firstIndex = ByteDecodeState.firstRow * base + ByteDecodeState.secondColumn
								val secondIndex = ByteDecodeState.secondRow * base + ByteDecodeState.firstColumn
								val position = ByteDecodeState.index
								result[position] = table[firstIndex]
								result[position + 1] = table[secondIndex]
							}
						}
						ByteDecodeState.index += 2
					}
				}
				// The mask is applied to every position, including the odd tail and the pairs that
				// were only key-shifted.
				for (i in 0 until length) {
					result[i] = (result[i].code xor 0x359a).toChar()
				}
				result.concatToString()
			}
		}
	}
}
