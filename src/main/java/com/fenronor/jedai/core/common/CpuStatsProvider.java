/*
 * Defines a callback for reporting elapsed time, a processing flag and a description, with start
 * and stop hooks, and a nested helper that forwards updates to it. The helper's decode builds a
 * string by mixing each input char with a running value kept in two four-slot arrays under a
 * shared lock.
 */
package com.fenronor.jedai.core.common;

import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.internal.CharHolder;

@Keep
public interface CpuStatsProvider {
  void update(long elapsedTime, boolean processing, String activityDescription);

  void start();

  void stop();

final class Decoder {
    private static char keyChar;
    private static long keyLong = 7814423295731607945L;
    private static int stateA = 1;
    private static int stateB;
    private static int stateC;

    /**
     * Throws UnsupportedOperationException when obj is non-null before update is reached, so
     * update runs only for a null obj and then receives true as the processing flag.
     */
    public static void reportUpdate(CpuStatsProvider cpuStats, long elapsedTs, String description, Object obj) {
      stateC = (stateA + 113) % 128;
      if (obj != null) {
        throw new UnsupportedOperationException(decode("", "", (char) (KeyEvent.keyCodeFromString("") + 31013), 1228190100 - TextUtils.indexOf("", "", 0), "").intern());
      }
      cpuStats.update(elapsedTs, true, description);
      int i = stateC + 117;
      stateA = i % 128;
      if (i % 2 == 0) {
        throw null;
      }
    }

    /**
     * Output length equals the length of str3; once str3 is non-empty, str and str2 need at least
     * four chars each, since the loop indexes both arrays modulo 4.
     */
    private static String decode(String str, String str2, char c, int i, String str3) {
      String str4;
      char[] charArray = null;
      char[] charArray2 = str3 != null ? str3.toCharArray() : null;
      char[] charArray3 = str2 != null ? str2.toCharArray() : null;
      if (str != null) {
        charArray = str.toCharArray();
      }
      // CharHolder's index and lastValue are shared statics, so the lock keeps concurrent calls
      // from interleaving their loop state.
      synchronized (CharHolder.LOCK) {
        char[] cArr = charArray.clone();
        char[] cArr2 = charArray3.clone();
        cArr[0] = (char) (cArr[0] ^ c);
        cArr2[2] = (char) (cArr2[2] + i);
        char[] cArr3 = new char[charArray2.length];
        CharHolder.index = 0;
        while (CharHolder.index < charArray2.length) {
          char c2 = cArr2[(CharHolder.index + 2) % 4];
          CharHolder.lastValue = (char) (((cArr[CharHolder.index % 4] * 32718) + c2) % 65535);
          cArr2[(CharHolder.index + 3) % 4] = (char) (((cArr[(CharHolder.index + 3) % 4] * 32718) + c2) / 65535);
          cArr[(CharHolder.index + 3) % 4] = CharHolder.lastValue;
          cArr3[CharHolder.index] = (char) (CharHolder.lastValue ^ charArray2[CharHolder.index] ^ keyLong ^ stateB ^ keyChar);
          CharHolder.index = CharHolder.index + 1;
        }
        str4 = new String(cArr3);
      }
      return str4;
    }
  }
}
