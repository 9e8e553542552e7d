/*
 * Carries one brand's visit aggregate (start and end dates, total duration, brand id and visit
 * count) for a year, month and monthPart key, with equals, hashCode and toString over all eight
 * fields. Its companion builds a string from a slice of a shared char table. The slice passes
 * through optional bit unpacking, rotation, reversal and shift steps in that fixed order, under
 * DecodeState2.lock because the loop index lives in that shared object.
 */
package com.fenronor.jedai.core.internal

class BrandVisit(
	val year: Int,
	val month: Int,
	val monthPart: Int,
	val startDate: Int,
	val endDate: Int,
	val duration: Long,
	val brandId: String,
	val count: Int
){

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is BrandVisit) {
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
		if (startDate != other.startDate) {
			return false
		}
		if (endDate != other.endDate) {
			return false
		}
		if (duration != other.duration) {
			return false
		}
		if (brandId != other.brandId) {
			return false
		}
		return count == other.count
	}

	/**
	 * duration is a Long, so its own hashCode folds it to an Int before it is mixed in.
	 */
	override fun hashCode(): Int {
		return ((((((year * 31 + month) * 31 + monthPart) * 31 + startDate) * 31 + endDate) * 31
				+ duration.hashCode()) * 31 + brandId.hashCode()) * 31 + count
	}

	override fun toString(): String {
		return "BrandVisit(year=" + year + ", month=" + month + "" + monthPart +
				", startDate=" + startDate + ", endDate=" + endDate + ", duration=" + duration +
				", brandId=" + brandId + ", count=" + count + ")"
	}

	private companion object Companion {

		private val decodeTable: CharArray = charArrayOf()

		// Params: table offset, length, shift to subtract, rotation; bytes of the string select the low bit of each step.
		@kotlin.jvm.JvmStatic
		private fun decode(intArray: IntArray, string: String?, reverse: Boolean): String {
			// ISO-8859-1 maps each character to exactly one byte, so bytes[i] lines up with
			// position i of the slice.
			val bytes = string?.toByteArray(Charsets.ISO_8859_1)
			return synchronized(DecodeState2.lock) {
				val offset = intArray[0]
				val length = intArray[1]
				val shift = intArray[2]
				val rotation = intArray[3]
				var chars = CharArray(length)
				// An offset or length outside the table makes arraycopy throw
				// IndexOutOfBoundsException.
				System.arraycopy(decodeTable, offset, chars, 0, length)
				if (bytes != null) {
					val unpacked = CharArray(length)
					DecodeState2.index = 0
					var previous = '\u0000'
					while (DecodeState2.index < length) {
						var position = DecodeState2.index
						// Each output is twice the input plus the selected bit minus the previous
						// output: input 5 with bit 1 gives 11, and a next input 7 with bit 0 gives
						// 14 - 11 = 3.
						if (bytes[position].toInt() == 1) {
							unpacked[position] = ((chars[position].code shl 1) + 1 - previous.code).toChar()
						} else {
							unpacked[position] = ((chars[position].code shl 1) - previous.code).toChar()
						}
						previous = unpacked[position]
						position++
						DecodeState2.index = position
					}
					chars = unpacked
				}
				if (rotation > 0) {
					val copy = CharArray(length)
					System.arraycopy(chars, 0, copy, 0, length)
					// This rotates left by rotation: with length 5 and rotation 2, "abcde" becomes
					// "cdeab".
					val split = length - rotation
					System.arraycopy(copy, 0, chars, split, rotation)
					System.arraycopy(copy, rotation, chars, 0, split)
				}
				// Reversal runs after rotation, so swapping these two steps would change the
				// result.
				if (reverse) {
					val reversed = CharArray(length)
					DecodeState2.index = 0
					while (DecodeState2.index < length) {
						var position = DecodeState2.index
						reversed[position] = chars[length - position - 1]
						position++
						DecodeState2.index = position
					}
					chars = reversed
				}
				if (shift > 0) {
					DecodeState2.index = 0
					while (DecodeState2.index < length) {
						var position = DecodeState2.index
						chars[position] = (chars[position].code - intArray[2]).toChar()
						position++
						DecodeState2.index = position
					}
				}
				chars.concatToString()
			}
		}
	}
}
