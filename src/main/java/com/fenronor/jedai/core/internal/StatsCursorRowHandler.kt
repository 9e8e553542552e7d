package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.text.TextUtils

import com.fenronor.jedai.common.stats.Stats

internal class StatsCursorRowHandler(
	private val cursor: Cursor,
	private val listsById: MutableMap<Int, MutableList<Int>>,
	private val statType: Stats.Type
) : (Cursor) -> Unit {
	companion object {

        private var revisionB = 1
        private var seedA = 0

        private var keyA = '\uf345'

        private var keyB = '\u13bb'

        private var keyC = '\ua0a4'

        private var keyD = '\ue16c'
    }


	// Decodes an obfuscated string with a 16-round block cipher over pairs of chars
	private fun decodeText(value: String, length: Int): String {
		val encodedChars = value.toCharArray()
		synchronized(CharCodec.lock) {
			val decodedChars = CharArray(encodedChars.size)
			CharCodec.index = 0
			val block = CharArray(2)
			while (CharCodec.index < encodedChars.size) {
				block[0] = encodedChars[CharCodec.index]
				block[1] = encodedChars[CharCodec.index + 1]
				var sum = 0xe358
				val delta = 0x9e37
				var i = 0
				while (i < 0x10) {
					block[1] = (block[1].code - ((block[0].code shl 4) + keyC.code xor (block[0].code + sum) xor (block[0].code ushr 0x5) + keyD.code)).toChar()
					block[0] = (block[0].code - ((block[1].code shl 4) + keyA.code xor (block[1].code + sum) xor (block[1].code ushr 0x5) + keyB.code)).toChar()
					sum -= delta
					i++
				}
				decodedChars[CharCodec.index] = block[0]
				decodedChars[CharCodec.index + 1] = block[1]
				CharCodec.index += 2
			}
			return String(decodedChars, 0, length)
		}
	}


	private fun handleRow(row: Cursor) {
		seedA = (revisionB + 57) % 128
		val statString: String = cursor.getString(0)
		val statValues = statString.split(decodeText("", -TextUtils.indexOf("", '0', 0, 0)).intern())
		val uid = cursor.getInt(1)
		val values = listsById.getOrPut(uid) {
			ArrayList<Int>().also { seedA = (revisionB + 21) % 128 }
		}
		when (statType) {
			Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK -> values.add(statValues[0].toInt())
			Stats.Type.USUALLY_LEAVE_HOME_TO_WORK -> values.add(statValues[1].toInt())
			Stats.Type.USUALLY_ENTER_WORK -> values.add(statValues[2].toInt())
			Stats.Type.USUALLY_LEAVE_WORK -> values.add(statValues[3].toInt())
			Stats.Type.HOME_TO_WORK_COMMUTE_TIME -> values.add(statValues[4].toInt())
			Stats.Type.WORK_TO_HOME_COMMUTE_TIME -> values.add(statValues[5].toInt())
			else -> error(statType)
		}
	}

	override fun invoke(row: Cursor) {
		val counter = seedA + 109
		revisionB = counter % 128
		val parity = counter % 2
		handleRow(row)
		if (parity == 0) {
			throw NullPointerException()
		}
	}
}
