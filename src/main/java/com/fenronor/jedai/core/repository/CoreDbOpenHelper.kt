/*
 * Defines the SQLite open helper for the core repository, passing a database name, schema version
 * 15 and two arrays of statement strings to BaseDatabaseOpenHelper and adding upgrade steps of its
 * own. Every string it uses is built at run time by the companion decoders rotateString and
 * xorString, which read keys set by initKeys, so initKeys has to run before any decoding. Two
 * companion counters, flowSeed and flowState, are rewritten on each getLogger and onUpgrade call,
 * and their parity picks which branch runs.
 */
package com.fenronor.jedai.core.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.annotation.Keep

import com.fenronor.jedai.core.internal.IntConstants
import com.fenronor.jedai.core.internal.IntCounters
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.BaseDatabaseOpenHelper

@Keep
class CoreDbOpenHelper(context: Context) : BaseDatabaseOpenHelper(
    context,
    rotateString(223 + View.getDefaultSize(0, 0), false, 10 - TextUtils.getOffsetBefore("", 0), (KeyEvent.getMaxKeyCode() shr 16) + 10, "").intern(),
    null,
    15,
    primaryEntries,
    secondaryEntries
) {

  companion object {
    // Counters that select between equivalent and unreachable branches
    private var flowSeed = 1
    /**
     * Always set to a value mod 128, so it stays in 0..127; flowSeed and flowState are each
     * derived from the other across calls.
     */
    private var flowState = 0

    // Keys used by the string decoders
    private var charOffset = 0
    /**
     * Only the low 32 bits are used, through toInt() in xorString.
     */
    private var xorKey = 0L

    private val primaryEntries: Array<String>
    private val secondaryEntries: Array<String>

    init {
      // Must come before the array setup below, because both decoders read charOffset and xorKey.
      initKeys()
      primaryEntries = arrayOf(
        xorString("", android.os.Process.getGidForName("") + 7178).intern(),
        xorString("", ExpandableListView.getPackedPositionType(0L) + 28319).intern()
      )
      secondaryEntries = arrayOf(
        xorString("", (ViewConfiguration.getTapTimeout() shr 16) + 26557).intern(),
        xorString("", (ViewConfiguration.getTouchSlop() shr 8) + 7177).intern(),
        xorString("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 48487).intern()
      )
      // Starting from flowSeed 1, next is 4, so flowState becomes 4 and the parity check does not
      // throw on first load.
      val next = flowSeed + 3
      flowState = next % 128
      if (next % 2 != 0) {
        throw NullPointerException()
      }
    }

    @JvmStatic
    fun initKeys() {
      xorKey = -1473753699747071384
      charOffset = 126
    }

    // Shifts each char, optionally rotates the result left and reverses it
    private fun rotateString(shift: Int, reverse: Boolean, length: Int, rotate: Int, text: String): String {
      val charArray = text.toCharArray()
      // The loop index and current char live in shared IntCounters fields, so the lock keeps
      // concurrent decodes from overwriting each other.
      synchronized(IntCounters.LOCK) {
        var charArray2 = CharArray(length)
        IntCounters.index = 0
        while (IntCounters.index < length) {
          IntCounters.currentChar = charArray[IntCounters.index]
          charArray2[IntCounters.index] = (IntCounters.currentChar.code + shift).toChar()
          charArray2[IntCounters.index] -= charOffset
          IntCounters.index = IntCounters.index + 1
        }
        if (rotate > 0) {
          IntCounters.rotation = rotate
          val charArray3 = CharArray(length)
          System.arraycopy(charArray2, 0, charArray3, 0, length)
          // Together with the next copy this rotates left: with length 5 and rotate 2, "abcde"
          // becomes "cdeab".
          System.arraycopy(charArray3, 0, charArray2, length - IntCounters.rotation, IntCounters.rotation)
          System.arraycopy(charArray3, IntCounters.rotation, charArray2, 0, length - IntCounters.rotation)
        }
        if (reverse) {
          val charArray4 = CharArray(length)
          IntCounters.index = 0
          while (IntCounters.index < length) {
            charArray4[IntCounters.index] = charArray2[length - IntCounters.index - 1]
            IntCounters.index = IntCounters.index + 1
          }
          charArray2 = charArray4
        }

        return String(charArray2)
      }
    }

    // XORs each char with the position-scaled key and the fixed key
    private fun xorString(source: String, key: Int): String {
      val charArray = source.toCharArray()
      // Char i is XORed with key * i and the low 32 bits of xorKey, then truncated to 16 bits by
      // toChar, so char 0 depends only on xorKey.
      synchronized(IntConstants.LOCK) {
        IntConstants.anInt = key
        val charArray2 = CharArray(charArray.size)
        IntConstants.index = 0
        while (IntConstants.index < charArray.size) {
          charArray2[IntConstants.index] = (charArray[IntConstants.index].code xor (IntConstants.anInt * IntConstants.index) xor xorKey.toInt()).toChar()
          IntConstants.index = IntConstants.index + 1
        }
        return String(charArray2)
      }
    }
  }

  override fun getLogger(): JedAILogger {
    // The parity of flowSeed + 123 picks between two ways of building the logger tag.
    val next = flowSeed + 123
    flowState = next % 128
    val tag = if (next % 2 != 0) {
      rotateString(ImageFormat.getBitsPerPixel(0) * 8051, false, 14 / TextUtils.indexOf("", ""), 108 - KeyEvent.keyCodeFromString(""), "")
    } else {
      rotateString(ImageFormat.getBitsPerPixel(0) + 224, true, 49 - TextUtils.indexOf("", ""), 32 - KeyEvent.keyCodeFromString(""), "")
    }
    return JedAILogger.getLogger(tag.intern())
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // Parity picks whether the same two statements run for oldVersion below 47 or below 14; with
    // flowState 4, entry is 67 and the below-14 branch runs.
    val entry = flowState + 63
    flowSeed = entry % 128
    if (entry % 2 == 0) {
      super.onUpgrade(db, oldVersion, newVersion)
      if (oldVersion < 47) {
        db.execSQL( xorString("", 38543 + (KeyEvent.getMaxKeyCode() shr 16)).intern())
        db.execSQL( xorString("", 28771 + (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern())
      }
    } else {
      super.onUpgrade(db, oldVersion, newVersion)
      if (oldVersion < 14) {
        db.execSQL( xorString("", 38543 + (KeyEvent.getMaxKeyCode() shr 16)).intern())
        db.execSQL( xorString("", 28771 + (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern())
      }
    }

    // Runs for any upgrade from below 15, the version given to the base class.
    if (oldVersion < 15) {
      val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
      // The sign of the elapsed CPU time (-1, 0 or 1) is added to the key.
      db.execSQL( xorString("", 20506 + (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).intern())

      val contentValues = ContentValues(1)
      val key1 = rotateString(230 - ExpandableListView.getPackedPositionType(0L), true, 7 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), 16777221 + Color.rgb(0, 0, 0), "").intern()
      contentValues.put(key1, 0)
      // A null where clause makes the update set this column to 0 on every row of the table.
      db.update(xorString("", 10973 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern(), contentValues, null, null)
    }

    // Rewrites flowSeed so the next getLogger or onUpgrade call starts from a new value.
    val exit = flowState + 15
    flowSeed = exit % 128
    if (exit % 2 == 0) {
      9 / 0
    }
  }
}
