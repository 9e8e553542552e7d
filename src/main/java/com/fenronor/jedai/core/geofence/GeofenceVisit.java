/*
 * Holds one serializable visit to a geofence place: the place, the enter and exit timestamps, and
 * the enter and exit distances, all set once in the constructor and stored in final fields.
 * Equality and hashing read the place and both timestamps but not the distances, so two visits
 * that differ only in distance are equal. The getters, equals, hashCode and toString also rewrite
 * two shared static counters. toString builds its labels through a private decode that runs under
 * the ByteDecodeState lock, using a static alphabet and base.
 */
package com.fenronor.jedai.core.geofence;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.core.internal.ByteDecodeState;

import java.io.Serializable;

/**
 * Represents a geofence visit.
 */
public class GeofenceVisit implements Serializable {

  /**
   * Pinned at 1 so the serialization identity does not depend on a hash computed from the class
   * shape.
   */
  private static final long serialVersionUID = 1L;

  public final long getEnterTimestamp() {
    int i = stateA + 119;
    int i1 = i % 128;
    stateB = i1;
    int i2 = i % 2;
    long j = this.mEnterTimestamp;
    if (i2 == 0) {
      int i3 = 73 / 0;
    }
    stateA = (i1 + 115) % 128;
    return j;
  }

  /**
   * Shared by all instances with no synchronization; every update takes a non-negative sum modulo
   * 128, so both counters stay within 0 to 127.
   */
  private static int stateA;
  private static int stateB = 1;

  public final double getEnterDistance() {
    stateA = (stateB + 59) % 128;
    double d = this.mEnterDistance;
    int i = stateA + 83;
    stateB = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return d;
  }

  /**
   * decode splits each char into row = c / base and col = c % base and looks up alphabet at row *
   * base + col, so alphabet must cover every index reached.
   */
  private static char[] alphabet = {};
  private static char base = (char) 5;

  public final double getExitDistance() {
    double d;
    int i = stateA + 61;
    stateB = i % 128;
    if (i % 2 != 0) {
      d = this.mExitDistance;
    } else {
      d = this.mExitDistance;
      int i1 = 93 / 0;
    }
    return d;
  }

  private final long mEnterTimestamp;
  private final long mExitTimestamp;
  private final double mEnterDistance;
  private final double mExitDistance;
  private final GeofencePlace mGeofencePlace;

  /**
   * Nothing is validated: exit may precede enter, and distances may be negative or NaN. equals and
   * hashCode dereference place, so it must be non-null.
   */
  public GeofenceVisit(
          @NonNull GeofencePlace place,
          long enterTimestamp,
          long exitTimestamp,
          double enterDistance,
          double visitDistance) {
    mGeofencePlace = place;
    mEnterTimestamp = enterTimestamp;
    mExitTimestamp = exitTimestamp;
    mEnterDistance = enterDistance;
    // The visitDistance argument becomes the value that getExitDistance returns.
    mExitDistance = visitDistance;
  }

  /**
   * Compares exact classes rather than using instanceof, so a subclass instance never equals a
   * plain GeofenceVisit; the place comparison runs last, after the timestamp checks.
   */
  @Override
  public boolean equals(Object o) {
    stateA = (stateB + 75) % 128;
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GeofenceVisit that = (GeofenceVisit) o;

    if (mEnterTimestamp != that.mEnterTimestamp) return false;
    if (mExitTimestamp != that.mExitTimestamp) {
      stateA = (stateB + 39) % 128;
      stateB = (stateA + 121) % 128;
      if (stateB % 2 == 0) {
        int i = 90 / 0;
      }
      return false;
    }
    return mGeofencePlace.equals(that.mGeofencePlace);
  }

  /**
   * Returns the exit timestamp.
   *
   * @return exit timestamp
   */
  public final long getExitTimestamp() {
    stateA = (stateB + 85) % 128;
    long j = this.mExitTimestamp;
    stateB = (stateA + 47) % 128;
    return j;
  }

  /**
   * Each 64-bit timestamp is folded to 32 bits by XORing its high and low halves; for example
   * 0x100000001L gives 0x100000000, which casts to 0. Because it reads the same three fields as
   * equals, equal visits hash alike.
   */
  @Override
  public int hashCode() {
    stateB = (stateA + 25) % 128;
    int result = mGeofencePlace.hashCode();
    long j = mEnterTimestamp;
    result = 31 * result + (int) (j ^ (j >>> 32));
    j = mExitTimestamp;
    int i = (stateB + 95) % 128;
    stateA = i;
    result = 31 * result + (int) (j ^ (j >>> 32));
    return result;
  }

  /**
   * Get the GeofencePlace
   *
   * @return The GeofencePlace associated with this visit.
   */
  public final GeofencePlace getGeofencePlace() {
    int i = stateB + 23;
    stateA = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    GeofencePlace geofencePlace = this.mGeofencePlace;
    stateB = (stateA + 111) % 128;
    return geofencePlace;
  }

  /**
   * Interleaves three decoded labels with the place and the two timestamps, then ends with a
   * closing brace. intern returns the pooled copy of each label.
   */
  @NonNull
  @Override
  public String toString() {
    int myTid = android.os.Process.myTid();
    String b = decode("", 29 - (myTid >> 22), (byte) (View.resolveSizeAndState(0, 0, 0) + 5)).intern();
    StringBuilder append = new StringBuilder().append(b).append(mGeofencePlace);

    String s = decode("", 18 - KeyEvent.keyCodeFromString(""), (byte) (10 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();

    b = append.append(s)
            .append(mEnterTimestamp)
            .append(decode("", 17 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) (TextUtils.indexOf("", '0', 0, 0) + 30)).intern())
            .append(mExitTimestamp)
            .append('}')
            .toString();
    stateA = (stateB + 117) % 128;
    return b;
  }

  /**
   * Works in pairs. An equal pair is simply shifted down by shift. For other pairs, a shared
   * column moves both rows up one, a shared row moves both columns left one, and otherwise each
   * char keeps its row and takes the other char's column. Every char is XORed with 0x359A at the
   * end.
   */
  private static String decode(String input, int length, byte shift) {
    char[] chars = input != null ? input.toCharArray() : null;
    char[] decodeA;
    // The loop index and the per-pair scratch values live in static fields of ByteDecodeState, so
    // the lock keeps concurrent decodes from overwriting each other's progress.
    synchronized (ByteDecodeState.lock) {
      decodeA = GeofenceVisit.alphabet;
      char primaryShift = GeofenceVisit.base;
      char[] decoded = new char[length];

      // For example, length 7 gives padLength 6, so pairs cover indexes 0 to 5; input must have at
      // least length chars.
      int padLength = length % 2 != 0 ? length - 1 : length;
      // an odd trailing character is only shifted
      if (padLength != length) {
        decoded[padLength] = (char) (chars[padLength] - shift);
      }

      int i = 0;
      if (padLength > 1) {
        ByteDecodeState.index = 0;
        while (true) {

          if (ByteDecodeState.index >= padLength) {
            break;
          }
          ByteDecodeState.first = chars[ByteDecodeState.index];
          ByteDecodeState.second = chars[ByteDecodeState.index + 1];
          if (ByteDecodeState.first == ByteDecodeState.second) {
            decoded[ByteDecodeState.index] = (char) (ByteDecodeState.first - shift);
            decoded[ByteDecodeState.index + 1] = (char) (ByteDecodeState.second - shift);
          } else {
            ByteDecodeState.row1 = ByteDecodeState.first / primaryShift;
            ByteDecodeState.col1 = ByteDecodeState.first % primaryShift;

            ByteDecodeState.row2 = ByteDecodeState.second / primaryShift;
            ByteDecodeState.col2 = ByteDecodeState.second % primaryShift;
            if (ByteDecodeState.col1 == ByteDecodeState.col2) {
              // Adding base - 1 before the modulo steps back one place without going negative:
              // with base 5, row 0 becomes (0 + 4) % 5 = 4.
              ByteDecodeState.row1 = (ByteDecodeState.row1 + primaryShift - 1) % primaryShift;
              ByteDecodeState.row2 = (ByteDecodeState.row2 + primaryShift - 1) % primaryShift;
              int firstTransformed = (ByteDecodeState.row1 * primaryShift) + ByteDecodeState.col1;
              int secondTransformed = (ByteDecodeState.row2 * primaryShift) + ByteDecodeState.col2;
              decoded[ByteDecodeState.index] = decodeA[firstTransformed];
              decoded[ByteDecodeState.index + 1] = decodeA[secondTransformed];
            } else if (ByteDecodeState.row1 == ByteDecodeState.row2) {
              ByteDecodeState.col1 = (ByteDecodeState.col1 + primaryShift - 1) % primaryShift;
              ByteDecodeState.col2 = (ByteDecodeState.col2 + primaryShift - 1) % primaryShift;
              int firstTransformed = (ByteDecodeState.row1 * primaryShift) + ByteDecodeState.col1;
              int secondTransformed = (ByteDecodeState.row2 * primaryShift) + ByteDecodeState.col2;
              decoded[ByteDecodeState.index] = decodeA[firstTransformed];
              decoded[ByteDecodeState.index + 1] = decodeA[secondTransformed];
            } else {
              int firstTransformed = (ByteDecodeState.row1 * primaryShift) + ByteDecodeState.col2;
              int secondTransformed = (ByteDecodeState.row2 * primaryShift) + ByteDecodeState.col1;
              decoded[ByteDecodeState.index] = decodeA[firstTransformed];
              decoded[ByteDecodeState.index + 1] = decodeA[secondTransformed];
            }

          }
          ByteDecodeState.index = ByteDecodeState.index + 2;
        }
      }

      // i is still 0 here, so the XOR covers every index, including an odd trailing char, after
      // the pair pass.
      for (int secondaryShift = 0x359A; i < length; i++) {
        decoded[i] = (char) (decoded[i] ^ (secondaryShift));
      }
      return new String(decoded);
    }
  }
}
