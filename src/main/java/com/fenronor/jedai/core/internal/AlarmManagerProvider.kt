/*
 * Hands out a LogTargetProvider as LogTarget and the AlarmManager service, fetched from a Context
 * by a name that decode builds at run time; each call also moves the shared companion counters
 * seed and revision.
 */
package com.fenronor.jedai.core.internal

import android.app.AlarmManager
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

public class AlarmManagerProvider {


	fun logTarget(
		logTargetProvider: LogTargetProvider
	): LogTarget {
		// Modulo 128 keeps both counters in 0..127, and because they live in the companion object
		// every instance sees the update.
		seed = (revision + 1) % 128
		revision = (seed + 115) % 128
		return logTargetProvider
	}

	/** The same binding as [logTarget], under the name ManifestFileListProvider calls. */
	fun provideManifestFileList(logTargetProvider: LogTargetProvider): LogTarget = logTarget(logTargetProvider)

	fun alarmManager(
		context: Context
	): AlarmManager {
		revision = (seed + 83) % 128
		// A null or non-AlarmManager result fails the cast with an exception instead of being
		// returned.
		val manager = context.getSystemService(
			decode(
				27 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
				(MotionEvent.axisFromString("") + 1).toChar(),
				5 - KeyEvent.getDeadChar(0, 0)
			).intern()
		) as AlarmManager
		val counter = seed + 13
		revision = counter % 128
		if (counter % 2 != 0) {
			// Throws ArithmeticException on odd counter values
			0 / 0
		}
		return manager
	}

	companion object {
		private var seed = 1
		private var revision = 0
		private var key = -3419700052900720543L
		private var table = charArrayOf()

		// Decodes an obfuscated string by XOR-ing the table with a position-scaled key and a mask
		private fun decode(offset: Int, mask: Char, length: Int): String {
			// The lock guards XorCodec.index, the shared loop index; each char XORs table[offset +
			// i] with i times key and with mask.
			return synchronized(XorCodec.lock) {
				val chars = CharArray(length)
				XorCodec.index = 0
				while (XorCodec.index < length) {
					val index = XorCodec.index
					chars[index] = (table[offset + index].code.toLong() xor index * key xor mask.code.toLong()).toInt().toChar()
					XorCodec.index = index + 1
				}
				String(chars)
			}
		}
	}
}
