/*
 * A request subclass whose request type comes from decrypt, which reads a slice of the static
 * CHAR_ARRAY under the shared SyncLocks lock. getRequestType and clean also update the static
 * counters INTEGER and INTEGER1 modulo 128. Neither method reads or changes any per-instance
 * state.
 */
package com.fenronor.jedai.core.network;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.internal.SyncLocks;

/**
 * A request using the {@link #GET} method.
 */
@Keep
public class GetRequest extends BaseRequest {

    public static final String GET = "GET";

    @Override
    public String getRequestType() {
        INTEGER = (INTEGER1 + 77) % 128;
        // Drawable.resolveOpacity(0, 0) and TextUtils.getTrimmedLength("") both evaluate to 0
        // here, so the slice starts at 0, the mask is 0 and the length is 3. The result is
        // interned.
        String intern = decrypt(Drawable.resolveOpacity(0, 0), (char) TextUtils.getTrimmedLength(""), 3 - Drawable.resolveOpacity(0, 0)).intern();
        INTEGER = (INTEGER1 + 25) % 128;
        return intern;
    }

    public GetRequest() {

    }

    public GetRequest(String str) {
        super(str);
    }

    @Override
    public void clean() {
        // Only the counter changes; no request field is touched.
        int i = INTEGER1 + 9;
        INTEGER = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    private static int INTEGER = 1;
    private static char[] CHAR_ARRAY = {};
    private static int INTEGER1;
    private static long LONG = 5243586402223718756L;

    /**
     * Decodes an obfuscated string from a slice of {@link #CHAR_ARRAY}.
     */
    private static String decrypt(int INTEGER2, char CHAR, int INTEGER3) {
        String intern;
        // SyncLocks.index is shared with other classes that use the same lock, so the loop must
        // hold it for its whole run.
        synchronized (SyncLocks.LOCK) {
            char[] cArr = new char[INTEGER3];
            SyncLocks.index = 0;
            while (true) {
                int i = SyncLocks.index;
                if (i >= INTEGER3) {
                    break;
                }
                // Each character is CHAR_ARRAY[start + i] XOR (i * LONG XOR mask), narrowed to
                // char, so start + length must fit inside CHAR_ARRAY.
                cArr[i] = ((char) (CHAR_ARRAY[INTEGER2 + i] ^ ((i * LONG) ^ CHAR)));
                int next = SyncLocks.index;
                SyncLocks.index = next + 1;
            }
            intern = new String(cArr);
        }
        return intern;
    }
}
