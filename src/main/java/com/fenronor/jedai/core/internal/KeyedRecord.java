/*
 * Pairs a string key with a long value and maps it to and from a two-column database row through
 * restore and toContentValues; equals and hashCode compare both fields. Static counters shared by
 * all instances change in every method except the constructors and decode, and their parity picks
 * between branches.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class KeyedRecord implements DataModel {

  /**
   * Both fields can change through restore, and hashCode depends on them, so a record held in a
   * hash set must not be restored afterwards.
   */
  private String key;
  private long value;

  private static int offset = 176;
  private static int counterA = 1;
  private static int counterB;

  public KeyedRecord(String key, long value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    counterB = ((counterA + 9) % 128);
    if ( (counterA + 9) % 2 != 0 )
    {
      throw null;
    }
    String key = this.key;
    counterA = ((counterB + 39) % 128);
    if ( (counterB + 39) % 2 == 0 )
    {
      throw null;
    }
    return key;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      counterA = ((counterB + 73) % 128);
      return true;
    }

    if (o != null) {
      counterB = ((counterA + 31) % 128);
      if ( (counterA + 31) % 2 != 0 )
      {
        Class<?> otherClass = o.getClass();
        int trap = 43 / 0;
        if (getClass() != otherClass) {
          counterA = ((counterB + 33) % 128);
          return false;
        }
      }
      else if (getClass() != o.getClass()) {
        counterA = ((counterB + 33) % 128);
        return false;
      }
    } else {
      counterA = ((counterB + 33) % 128);
      return false;
    }

    // Reached only for a non-null object of the same runtime class, so the cast cannot fail.
    KeyedRecord that = (KeyedRecord) o;

    if (value != that.value) return false;
    // Null-safe key check: two null keys are equal, while a null key and a non-null key are not.
    return key != null ? key.equals(that.key) : that.key == null;
  }

  @Override
  public int hashCode() {
    counterB = ((counterA + 111) % 128);
    if ( (counterA + 111) % 2 != 0 )
    {
      throw null;
    }
    int result = key != null ? key.hashCode() : 0;
    // Folds the 64-bit value into 32 bits by XOR of its two halves; e.g. value 0x100000001 gives 1
    // ^ 1 = 0.
    result = 31 * result + (int) (value ^ (value >>> 32));
    counterA = ((counterB + 103) % 128);
    return result;
  }

  @Override
  public void restore(@NonNull Cursor data) {
    counterB = ((counterA + 85) % 128);
    if ( (counterA + 85) % 2 != 0 )
    {
      key = data.getString(1);
      value = data.getLong(0);
    }
    else
    {
      key = data.getString(0);
      value = data.getLong(1);
    }
  }

  @NonNull
  @Override
  public ContentValues toContentValues() {
    ContentValues contentValues = new ContentValues();
    int keyShift = 275 - View.getDefaultSize(0, 0);
    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    // Column names are not literals; decode builds each one at run time, with shift, length and
    // rotation derived from platform calls.
    contentValues.put(decode( keyShift, false, 2 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1 ) ), - TextUtils.indexOf("", '0', 0), "").intern(), key);
    contentValues.put(decode( 281 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), false, 9 + TextUtils.indexOf("", "", 0), 9 - (Process.myTid() >> 22), "").intern(), value);
    counterB = ((counterA + 59) % 128);
    return contentValues;
  }

  /**
   * Decodes an encoded string by shifting, rotating and optionally reversing its characters.
   */
  private static String decode ( int shiftStrings, boolean reverseString, int midPoint, int rotation, String string )
  {
    char[] holdString = ((string != null)?string.toCharArray():null);
    // IntCounters fields hold the loop state, so the whole decode runs under IntCounters.lock to
    // keep concurrent calls from sharing an index.
    synchronized ( IntCounters.lock )
    {
      char[] decoded = new char[ midPoint ];

      for ( IntCounters.index = 0; IntCounters.index < midPoint; IntCounters.index++ )
      {
        IntCounters.temp = holdString[ IntCounters.index ];
        // Each output char is the input plus shiftStrings minus offset; e.g. input 200 with shift
        // 275 and offset 176 gives 299.
        decoded[ IntCounters.index ] = (char)(IntCounters.temp + shiftStrings);
        decoded[ IntCounters.index ] -= offset;
      }
      // Rotates left by rotation places, which must not exceed midPoint: with midPoint 5 and
      // rotation 2, abcde becomes cdeab.
      if ( rotation > 0 )
      {
        IntCounters.shift = rotation;
        char[] writeBuff = new char[ midPoint ];
        System.arraycopy( decoded, 0, writeBuff, 0, midPoint );
        System.arraycopy( writeBuff, 0, decoded, midPoint - IntCounters.shift, IntCounters.shift );
        System.arraycopy( writeBuff, IntCounters.shift, decoded, 0, midPoint - IntCounters.shift );
      }
      if ( reverseString )
      {
        char[] reverse = new char[ midPoint ];
        for ( IntCounters.index = 0; IntCounters.index < midPoint; IntCounters.index++ )
        {
          reverse[ IntCounters.index ] = decoded[ midPoint - IntCounters.index - 1 ];
        }
        decoded = reverse;
      }
      return new String( decoded );
    }
  }

  public KeyedRecord() {
  }
}
