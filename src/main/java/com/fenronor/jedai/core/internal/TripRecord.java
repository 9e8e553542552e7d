/*
 * Holds one trip as a DataModel of eight values (id, start, end and update times, a count, a
 * distance, a mode and flags) and converts it to and from database rows. restore reads cursor
 * columns 1 to 8. toContentValues writes the same fields under column names decoded at run time,
 * and toString joins them with decoded separators. Two private decoders build those strings:
 * decodeString works from the static decodeKey through CharPermutation, and decodeBytes from
 * slices of decodeTable. Each decoder runs under its helper's lock because the loop counters are
 * static fields there.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class TripRecord implements DataModel {
   private long id;
   private int mode;
   private int flags;
   private double distance;
   private long startTime;
   private int count;
   // Counters stepped on each access; they carry no record data.
   private static int sequence = 1;
   private long endTime;
   private long updatedAt;
   private static int sequenceStep;
   /**
    * Shared key for decodeString; it seeds CharPermutation.permute and also scales the
    * per-position mask.
    */
   private static long decodeKey = 6073415080078130716L;
   /**
    * Character pool that decodeBytes slices by start and length; a slice past its end makes
    * System.arraycopy throw.
    */
   private static char[] decodeTable = {};

   public TripRecord() {
   }

   /**
    * Starts a trip with distance 0.0, mode 0 and flags 0; of the shown methods, only restore sets
    * those three fields afterwards.
    */
   public TripRecord(long id, long startTime, long endTime, long updatedAt, int count) {
      this.id = id;
      this.startTime = startTime;
      this.endTime = endTime;
      this.updatedAt = updatedAt;
      this.count = count;
      this.distance = 0.0D;
      this.mode = 0;
      this.flags = 0;
   }

   public long getId() {
      int step = sequenceStep + 119;
      sequence = step % 128;
      long value;
      if (step % 2 == 0) {
         value = this.id;
         int trap = 47 / 0;
      } else {
         value = this.id;
      }

      return value;
   }

   public long getStartTime() {
      int seq = sequence;
      long value = this.startTime;
      sequenceStep = (seq + 117) % 128;
      return value;
   }

   public long getEndTime() {
      int step = sequence + 3;
      sequenceStep = step % 128;
      int parity = step % 2;
      long value = this.endTime;
      if (parity != 0) {
         throw null;
      } else {
         return value;
      }
   }

   public long getUpdatedAt() {
      int step = sequence + 3;
      sequenceStep = step % 128;
      if (step % 2 != 0) {
         throw null;
      } else {
         return this.updatedAt;
      }
   }

   public int getCount() {
      int step = sequence + 105;
      sequenceStep = step % 128;
      int value;
      if (step % 2 != 0) {
         value = this.count;
         int trap = 52 / 0;
      } else {
         value = this.count;
      }

      return value;
   }

   @Override
   public boolean equals(Object o) {
      int step = sequence + 113;
      sequenceStep = step % 128;
      if (step % 2 != 0) {
         throw null;
      } else if (this == o) {
         return true;
      } else if (o != null && TripRecord.class == o.getClass()) {
         TripRecord other = (TripRecord)o;
         if (this.id != other.id) {
            return false;
         } else if (this.startTime != other.startTime) {
            return false;
         } else if (this.endTime != other.endTime) {
            return false;
         } else if (this.updatedAt != other.updatedAt) {
            return false;
         } else if (this.count != other.count) {
            sequenceStep = ((sequence = (sequenceStep + 47) % 128) + 25) % 128;
            return false;
         } else if (Double.compare(other.distance, this.distance) != 0) {
            return false;
         } else if (this.mode != other.mode) {
            return false;
         } else {
            return this.flags == other.flags;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      sequenceStep = (sequence + 35) % 128;
      // Folds each long into an int by XOR of its high and low halves and combines the values with
      // factor 31 in the order id, startTime, endTime, updatedAt, then count.
      int result = ((((int)(this.id ^ this.id >>> 32) * 31 + (int)(this.startTime ^ this.startTime >>> 32)) * 31
            + (int)(this.endTime ^ this.endTime >>> 32)) * 31 + (int)(this.updatedAt ^ this.updatedAt >>> 32)) * 31 + this.count;
      // Hashes distance by its raw bits, so distances that Double.compare treats as equal also
      // hash alike.
      long distanceBits = Double.doubleToLongBits(this.distance);
      result = ((result * 31 + (int)(distanceBits >>> 32 ^ distanceBits)) * 31 + this.mode) * 31 + this.flags;
      int step = sequenceStep + 91;
      sequence = step % 128;
      if (step % 2 == 0) {
         int trap = 51 / 0;
      }

      return result;
   }

   @Override
   public void restore(@NonNull Cursor cursor) {
      int step = sequence + 71;
      sequenceStep = step % 128;
      // Column 0 is skipped; the row must hold id, startTime, endTime, updatedAt, count, distance,
      // mode and flags in columns 1 to 8.
      this.id = cursor.getLong(1);
      this.startTime = cursor.getLong(2);
      this.endTime = cursor.getLong(3);
      this.updatedAt = cursor.getLong(4);
      this.count = cursor.getInt(5);
      this.distance = cursor.getDouble(6);
      this.mode = cursor.getInt(7);
      this.flags = cursor.getInt(8);
      sequenceStep = (sequence + 93) % 128;
   }

   @Override
   @NonNull
   public ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      long elapsed = SystemClock.elapsedRealtime();
      // The seed is 1 minus the sign of the boot clock, so it depends only on whether
      // elapsedRealtime is negative, zero or positive.
      int idKeySeed = 1 - (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1));
      // Every key is decoded on each call and interned; values go in as long for the id and times,
      // int for count, mode and flags, and double for distance.
      String idKey = decodeString("", idKeySeed).intern();
      values.put(idKey, this.id);
      String startKey = decodeString("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern();
      values.put(startKey, this.startTime);
      String endKey = decodeBytes(new int[0], "", true).intern();
      values.put(endKey, this.endTime);
      String updatedKey = decodeBytes(new int[0], "", true).intern();
      values.put(updatedKey, this.updatedAt);
      int countValue = this.count;
      String countKey = decodeBytes(new int[0], "", false).intern();
      values.put(countKey, countValue);
      long elapsedNanos = SystemClock.elapsedRealtimeNanos();
      int distanceKeySeed = 1 - (elapsedNanos < 0L ? -1 : (elapsedNanos == 0L ? 0 : 1));
      String distanceKey = decodeString("", distanceKeySeed).intern();
      double distanceValue = this.distance;
      values.put(distanceKey, distanceValue);
      String modeKey = decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern();
      int modeValue = this.mode;
      values.put(modeKey, modeValue);
      String flagsKey = decodeBytes(new int[0], (String)null, true).intern();
      int flagsValue = this.flags;
      values.put(flagsKey, flagsValue);
      sequenceStep = (sequence + 63) % 128;
      return values;
   }

   @Override
   @NonNull
   public String toString() {
      // Alternates a decoded separator with each field, in the same order as toContentValues, and
      // ends with a closing brace.
      StringBuilder builder = new StringBuilder();
      builder.append(decodeBytes(new int[0], "", true).intern());
      builder.append(this.id);
      builder.append(decodeBytes(new int[0], "", true).intern());
      builder.append(this.startTime);
      builder.append(decodeBytes(new int[0], (String)null, true).intern());
      builder.append(this.endTime);
      builder.append(decodeString("", Color.argb(0, 0, 0, 0)).intern());
      builder.append(this.updatedAt);
      builder.append(decodeString("", Color.alpha(0)).intern());
      builder.append(this.count);
      builder.append(decodeBytes(new int[0], "", true).intern());
      builder.append(this.distance);
      builder.append(decodeString("", View.resolveSizeAndState(0, 0, 0)).intern());
      builder.append(this.mode);
      builder.append(decodeBytes(new int[0], "", true).intern());
      builder.append(this.flags);
      builder.append('}');
      int step = sequence + 109;
      sequenceStep = step % 128;
      if (step % 2 != 0) {
         throw null;
      } else {
         return builder.toString();
      }
   }

   // Decodes an obfuscated string literal with the shared key.
   private static String decodeString(String encoded, int seed) {
      char[] chars;
      if (encoded != null) {
         chars = encoded.toCharArray();
      } else {
         chars = null;
      }

      // CharPermutation's index and position are static, so the lock keeps concurrent decodes from
      // sharing one loop counter.
      synchronized(CharPermutation.lock) {
         // The first four characters of the permuted array serve as a repeating mask and are
         // dropped from the returned string.
         char[] decoded = CharPermutation.permute(decodeKey, chars, seed);
         CharPermutation.index = 4;

         while(true) {
            int current = CharPermutation.index;
            if (current >= decoded.length) {
               String result = new String(decoded, 4, decoded.length - 4);
               return result;
            }

            int position = current - 4;
            CharPermutation.position = position;
            int at = CharPermutation.index;
            char value = decoded[at];
            char mask = decoded[at % 4];
            // Each character from index 4 on is XORed with one of the four mask characters and
            // with the low bits of its zero-based position times decodeKey; for example, index 6
            // uses mask decoded[2] and position 2.
            decoded[at] = (char)(value ^ mask ^ (int)((long)CharPermutation.position * decodeKey));
            ++CharPermutation.index;
         }
      }
   }

   // Decodes an obfuscated string literal from a slice of the shared character table.
   private static String decodeBytes(int[] spec, String pattern, boolean reverse) {
      byte[] bits;
      if (pattern != null) {
         try {
            bits = pattern.getBytes("");
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      } else {
         bits = null;
      }

      // spec holds start, length, delta and rotation in that order; the steps run as unpack,
      // rotate, reverse, then subtract delta.
      synchronized(IntHolder.lock) {
         int start = spec[0];
         int length = spec[1];
         int delta = spec[2];
         int rotation = spec[3];
         char[] table = decodeTable;
         char[] chars = new char[length];
         System.arraycopy(table, start, chars, 0, length);
         // With a bit pattern, each output character is twice the stored one, plus 1 where the bit
         // is 1, minus the previous output; stored 3 and 5 with bits 1 and 0 give 7, then 10 - 7 =
         // 3.
         if (bits != null) {
            char[] unpacked = new char[length];
            IntHolder.index = 0;
            char previous = 0;

            while(true) {
               int current = IntHolder.index;
               if (current >= length) {
                  chars = unpacked;
                  break;
               }

               if (bits[current] == 1) {
                  char source = chars[current];
                  int doubled = (source << 1) + 1;
                  char next = (char)(doubled - previous);
                  unpacked[current] = next;
               } else {
                  char source = chars[current];
                  int doubled = source << 1;
                  char next = (char)(doubled - previous);
                  unpacked[current] = next;
               }

               previous = unpacked[IntHolder.index];
               int following = IntHolder.index + 1;
               IntHolder.index = following;
            }
         }

         // Rotates left by rotation places; with length 5 and rotation 2, abcde becomes cdeab.
         if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
         }

         // Fills the new array from the mirror index length - 1 - i, so the first character
         // becomes the last.
         if (reverse) {
            char[] reversed = new char[length];
            IntHolder.index = 0;

            while(true) {
               int current = IntHolder.index;
               if (current >= length) {
                  chars = reversed;
                  break;
               }

               int mirror = length - current - 1;
               int value = chars[mirror];
               reversed[current] = (char)value;
               ++IntHolder.index;
            }
         }

         // Subtracts delta from every character, reading it again from spec[2] on each pass.
         if (delta > 0) {
            IntHolder.index = 0;

            while(true) {
               int current = IntHolder.index;
               if (current >= length) {
                  break;
               }

               chars[current] -= spec[2];
               int following = IntHolder.index + 1;
               IntHolder.index = following;
            }
         }

         String result = new String(chars);
         return result;
      }
   }

   /**
    * Throws any Throwable unchecked: the cast to the type variable T is erased, so checked
    * exceptions pass without a throws clause, and the RuntimeException return type lets callers
    * write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
