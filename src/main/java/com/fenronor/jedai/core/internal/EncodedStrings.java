/*
 * Fills a one-element static string array when the class loads, by decoding two encoded literals
 * with decode and joining them through GeofencingClient.combine. initKey has to run before decode
 * because decode mixes the class key into every character, so the static block calls it first.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;
import android.text.TextUtils;

public final class EncodedStrings implements BaseColumns {
    public static final String[] values;
    private static long key;
    private static int seed;
    private static int counter;

    static {
        EncodedStrings.counter = 1;
        initKey();
        values = new String[] { GeofencingClient.combine(decode("", TextUtils.indexOf("", '0', 0) + 59084).intern(), decode("", TextUtils.indexOf("", "", 0) + 49307).intern()) };
        final int n = EncodedStrings.seed + 71;
        EncodedStrings.counter = n % 128;
        if (n % 2 == 0) {
            int trap = 75 / 0;
        }
    }

    public static void initKey() {
        EncodedStrings.key = 4345797612886522625L;
    }

    // Decodes an obfuscated string by XOR with the position-dependent and the class key.
    private static String decode(final String source, final int sourceKey) {
        // A null source leaves chars null, so the array allocation below throws
        // NullPointerException.
        final char[] chars = source != null ? source.toCharArray() : null;
        // The lock guards the shared IntConstants key and index fields that the loop uses as
        // working variables. Without it, two threads decoding at once would overwrite each other's
        // index.
        synchronized (IntConstants.LOCK) {
            IntConstants.key = sourceKey;
            final char[] value = new char[chars.length];
            for (IntConstants.index = 0; IntConstants.index < chars.length; ++IntConstants.index) {
                // The char cast keeps only the low 16 bits of the XOR with the long key.
                value[IntConstants.index] = (char) (int) (chars[IntConstants.index] ^ IntConstants.key * IntConstants.index ^ EncodedStrings.key);
            }
            return new String(value);
        }
    }
}
