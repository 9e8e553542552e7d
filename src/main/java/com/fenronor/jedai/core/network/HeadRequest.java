/*
 * A request subclass whose request type comes from decrypt, which reads a slice of CHAR_ARRAY. The
 * branch that picks the slice arguments depends on the parity of the static INTEGER counter.
 * getRequestType and clean change only the static counters INTEGER and CHAR. LONG is set once in
 * the static block and mixed into every decoded character.
 */
package com.fenronor.jedai.core.network;

import android.os.Process;
import android.telephony.cdma.CdmaCellLocation;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.internal.SyncLocks;

/**
 * A request using the {@link #HEAD} method.
 */
@Keep
public class HeadRequest extends BaseRequest {

    static {
        // Static initializers run in textual order, so the `= 1` on INTEGER further down runs
        // after this block and keeps the same value. LONG has no initializer of its own, so the
        // value set here remains.
        INTEGER = 1;
        LONG = -7052170140040236179L;
    }

    public static final String HEAD = "HEAD";

    @Override
    public String getRequestType() {
        // On the first call INTEGER is 1, so i is 118 and even. That takes the else branch and
        // sets CHAR to 118.
        int i = INTEGER + 117;
        CHAR = i % 128;
        int i2 = 2;
        String intern;
        if (i % 2 != 0) {
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(1);
            intern = decrypt(ViewConfiguration.getDoubleTapTimeout() / 46, (char) (58700 << (degrees > ((double) 0) ? 1 : (degrees == ((double) 0) ? 0 : -1))), Process.myTid() + 4).intern();
        } else {
            // A quarter-second count of 0 gives 0.0 degrees, whose sign term is 0, so the mask is
            // 58700. The start offset is 0 for double-tap timeouts below 65536, and the length is
            // 4 for thread ids below 2^22.
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            intern = decrypt(ViewConfiguration.getDoubleTapTimeout() >> 16, (char) ((degrees > ((double) 0) ? 1 : (degrees == ((double) 0) ? 0 : -1)) + 58700), 4 + (Process.myTid() >> 22)).intern();
        }
        // Continuing the first call, 118 + 55 is 173, which is odd, so the method returns the
        // interned string.
        int i3 = CHAR + 55;
        INTEGER = i3 % 128;
        if (i3 % i2 != 0) {
            return intern;
        }
        throw null;
    }

    private static int INTEGER = 1;
    public HeadRequest() {
    }

    private static char[] CHAR_ARRAY = {};
    private static int CHAR;
    private static long LONG;

    public HeadRequest(String str) {
        super(str);
    }

    @Override
    public void clean() {
        // Only the counter CHAR changes; no request field is touched.
        CHAR = (INTEGER + 89) % 128;
    }

    /**
     * Decodes an obfuscated string from a slice of {@link #CHAR_ARRAY}.
     */
    private static String decrypt(int INTEGER2, char CHAR, int INTEGER3) {
        String intern;
        synchronized (SyncLocks.LOCK) {
            char[] cArr = new char[INTEGER3];
            SyncLocks.index = 0;
            while (true) {
                int i = SyncLocks.index;
                if (i >= INTEGER3) {
                    break;
                }
                // Inside this method, CHAR is the parameter and shadows the static field of the
                // same name. Each output character is CHAR_ARRAY[start + i] XOR (i * LONG XOR
                // mask).
                cArr[i] = ((char) (CHAR_ARRAY[INTEGER2 + i] ^ ((i * LONG) ^ CHAR)));
                int next = SyncLocks.index;
                SyncLocks.index = next + 1;
            }
            intern = new String(cArr);
        }
        return intern;
    }
}
