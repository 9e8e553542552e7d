/*
 * Holds one cached item of four values (a timestamp, a size, a label and an offset) and moves it
 * between a database Cursor row and a ContentValues map. restore fills the fields from cursor
 * columns 0 to 3, and toContentValues writes them back under column names that decodePairs builds
 * at run time. equals and hashCode cover all four fields, so two entries restored from rows with
 * equal values compare equal. Each method also steps the static sequence counters, which all
 * instances share without synchronization.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

public final class CacheEntry {
   // Counters stepped on each access; they carry no entry data.
   private static int sequence;
   /**
    * May be null; equals treats two null labels as equal and hashCode counts a null label as 0.
    */
   private String label;
   /**
    * A value of 0 or below means unset, and toContentValues then leaves it out of the map.
    */
   private long timestamp;
   /**
    * Square lookup table read by decodePairs; its side is decodeShift, so every index row *
    * decodeShift + column must stay below its length.
    */
   private static char[] decodeTable = {};
   private long offset;
   private int size;
   /**
    * Side length of the decodePairs table; it divides every character code into a row and a
    * column, so it must not be zero.
    */
   private static char decodeShift = 5;
   private static int sequenceStep = 1;

   public CacheEntry() {
   }

   /**
    * Starts with timestamp 0, so toContentValues omits the timestamp until setTimestamp stores a
    * positive value; the first argument becomes size.
    */
   public CacheEntry(int i, @NonNull String label, long offset) {
      timestamp = 0L;
      this.size = i;
      this.label = label;
      this.offset = offset;
   }

   public long getOffset() {
      int step = sequenceStep + 89;
      sequence = step % 128;
      if (step % 2 != 0) {
         throw null;
      } else {
         return offset;
      }
   }

   public void setTimestamp(long timestamp) {
      int seq = sequenceStep + 11;
      sequence = seq % 128;
      int i = seq % 2;
      this.timestamp = timestamp;
      if (i != 0) {
         throw null;
      }
   }

   /**
    * Expects a cursor already positioned on a row whose columns are, in order, timestamp, size,
    * label and offset.
    */
   public void restore(@NonNull Cursor cursor) {
      sequence = (sequenceStep + 65) % 128;
      this.timestamp = cursor.getLong(0);
      this.size = cursor.getInt(1);
      this.label = cursor.getString(2);
      this.offset = cursor.getLong(3);
      sequence = (sequenceStep + 41) % 128;
   }

   @NonNull
   public ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      // Only a positive timestamp is written, so an entry from the three-argument constructor
      // produces a map without that key.
      if (this.timestamp > 0L) {
         sequence = (sequenceStep + 111) % 128;
         int slop = TextUtils.indexOf("", "", 0, 0);
         int value = 3 + (ViewConfiguration.getEdgeSlop() >> 16);
         byte b = (byte)(40 - slop);
         String key = decodePairs("", value, b);
         values.put(key.intern(), this.timestamp);
      }

      // Each column name is decoded again on every call and then interned, so repeated calls pass
      // ContentValues the same String instance.
      String key = decodePairs("", TextUtils.indexOf("", '0') + 14, (byte)((ViewConfiguration.getLongPressTimeout() >> 16) + 29)).intern();
      values.put(key, this.size);
      int labelLength = 11 + (ViewConfiguration.getJumpTapTimeout() >> 16);
      long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
      String labelKey = decodePairs("", labelLength, (byte)(55 + (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)))).intern();
      values.put(labelKey, this.label);
      String offsetKey = decodePairs("", 10 + ExpandableListView.getPackedPositionChild(0L), (byte)(32 + (ViewConfiguration.getTouchSlop() >> 8))).intern();
      values.put(offsetKey, this.offset);
      sequenceStep = (sequence + 99) % 128;
      return values;
   }

   @Override
   public boolean equals(Object o) {
      int seq = sequence;
      sequenceStep = (seq + 25) % 128;
      // Compares the three primitives first and the label last; the exact class test means only a
      // CacheEntry can match.
      if (this == o) {
         return true;
      } else if (o != null) {
         seq += 25;
         sequenceStep = seq % 128;
         if (CacheEntry.class == o.getClass()) {
            CacheEntry other = (CacheEntry)o;
            if (this.timestamp != other.timestamp) {
               sequenceStep = (sequence + 23) % 128;
               return false;
            } else if (this.size != other.size) {
               sequence = (sequenceStep + 19) % 128;
               return false;
            } else if (this.offset != other.offset) {
               sequence = (sequenceStep + 41) % 128;
               return false;
            } else {
               String text = this.label;
               if (text != null) {
                  return text.equals(other.label);
               } else if (other.label == null) {
                  sequenceStep = (sequence + 9) % 128;
                  return true;
               } else {
                  return false;
               }
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      long stamp = this.timestamp;
      // Folds a long into an int by XOR of its high and low halves (for example 0x1_00000002 gives
      // 1 ^ 2 = 3), then mixes the fields with factor 31 in the order timestamp, size, label,
      // offset, matching the fields equals compares.
      int result = ((int)(stamp ^ stamp >>> 32) * 31 + this.size) * 31;
      String text = this.label;
      int labelHash;
      if (text != null) {
         sequenceStep = (sequence + 51) % 128;
         labelHash = text.hashCode();
      } else {
         labelHash = 0;
      }

      int combined = (result + labelHash) * 31;
      long offsetValue = this.offset;
      sequence = (sequenceStep + 103) % 128;
      return combined + (int)(offsetValue >>> 32 ^ offsetValue);
   }

   // Decodes an obfuscated string literal two characters at a time through a square table.
   private static String decodePairs(String encoded, int length, byte shift) {
      char[] chars;
      if (encoded != null) {
         chars = encoded.toCharArray();
      } else {
         chars = null;
      }

      // MixedState keeps the loop index and the current pair in static fields, so the whole decode
      // holds its lock; without it, two threads would overwrite each other's position.
      synchronized(MixedState.lock) {
         char[] table = decodeTable;
         char width = decodeShift;
         char[] decoded = new char[length];
         int pairedLength;
         // An odd length leaves the last character unpaired, and that character is only shifted
         // back by shift.
         if (length % 2 != 0) {
            pairedLength = length - 1;
            decoded[pairedLength] = (char)(chars[pairedLength] - shift);
         } else {
            pairedLength = length;
         }

         if (pairedLength > 1) {
            MixedState.index = 0;

            while(true) {
               int current = MixedState.index;
               if (current >= pairedLength) {
                  break;
               }

               MixedState.firstChar = chars[current];
               MixedState.secondChar = chars[MixedState.index + 1];
               // A pair of two equal characters is restored by subtracting shift from both,
               // without the table.
               if (MixedState.firstChar == MixedState.secondChar) {
                  decoded[MixedState.index] = (char)(MixedState.firstChar - shift);
                  decoded[MixedState.index + 1] = (char)(MixedState.secondChar - shift);
               } else {
                  // Splits each code into a row and a column of the width-by-width table; with
                  // width 5, code 7 is row 1, column 2.
                  MixedState.firstRow = MixedState.firstChar / width;
                  MixedState.firstColumn = MixedState.firstChar % width;
                  MixedState.secondRow = MixedState.secondChar / width;
                  MixedState.secondColumn = MixedState.secondChar % width;
                  // Same column: both move up one row, and row 0 wraps to width - 1; with width 5,
                  // codes 7 and 12 read table entries 2 and 7.
                  if (MixedState.firstColumn == MixedState.secondColumn) {
                     MixedState.firstRow = (MixedState.firstRow + width - 1) % width;
                     MixedState.secondRow = (MixedState.secondRow + width - 1) % width;
                     int first = MixedState.firstRow * width + MixedState.firstColumn;
                     int second = MixedState.secondRow * width + MixedState.secondColumn;
                     int at = MixedState.index;
                     decoded[at] = table[first];
                     decoded[at + 1] = table[second];
                  } else if (MixedState.firstRow == MixedState.secondRow) {
                     MixedState.firstColumn = (MixedState.firstColumn + width - 1) % width;
                     MixedState.secondColumn = (MixedState.secondColumn + width - 1) % width;
                     int first = MixedState.firstRow * width + MixedState.firstColumn;
                     int second = MixedState.secondRow * width + MixedState.secondColumn;
                     int at = MixedState.index;
                     decoded[at] = table[first];
                     decoded[at + 1] = table[second];
                  } else {
                     int first = MixedState.firstRow * width + MixedState.secondColumn;
                     int second = MixedState.secondRow * width + MixedState.firstColumn;
                     int at = MixedState.index;
                     decoded[at] = table[first];
                     decoded[at + 1] = table[second];
                  }
               }

               MixedState.index += 2;
            }
         }

         // Every output character, paired or not, is finally XORed with this one mask.
         char mask = 13722;

         for(int i = 0; i < length; ++i) {
            decoded[i] ^= mask;
         }

         String result = new String(decoded);
         return result;
      }
   }
}
