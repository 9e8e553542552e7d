/*
 * Builds a registry that maps the keys 0, 1 and 2 to name, id and fallback brand handlers. Each
 * handler gets this registry plus the brand source, cache and clock passed to the constructor.
 * getHandler reads handlers from that map by key, and the message for a key with no entry comes
 * from decode. decode rebuilds text from a static character table under a shared lock. sneakyThrow
 * lets decode rethrow checked exceptions unwrapped.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;
import java.util.Map;

public final class BrandHandlerRegistry {
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Source characters for decode, which copies a slice of params[1] characters starting at
     * params[0].
     */
    private static char[] table = {};
    /**
     * Filled once by initHandlers during construction and never changed afterwards.
     */
    private final Map<Integer, BrandHandler> handlers = new HashMap<>();
    private final BrandSource source;
    private final BrandCache cache;
    private final SystemTime time;

    private void initHandlers() {
        // Every handler receives this same registry and the same three collaborators.
        handlers.put(0, new NameBrandHandler(
                this,
                this.source,
                this.cache,
                this.time));

        handlers.put(1, new IdBrandHandler(
                this,
                this.source,
                this.cache,
                this.time));

        handlers.put(2, new FallbackBrandHandler(
                this,
                this.source,
                this.cache,
                this.time));
        counterA = (counterB + 83) % 128;
    }

    // Decodes a string from the character table: optional bit-driven unfolding,
    // rotation, reversal and a subtracted shift.
    private static String decode(int[] params, String filePath, boolean reverse) {
        try {
            // A null filePath skips the bit-driven unfolding step, and any other value supplies
            // one control byte per character.
            byte[] bits = filePath != null ? filePath.getBytes("ISO-8859-1") : null;
            String result;
            // The lock guards IntHolder.index, a shared static counter that all three loops below
            // use.
            synchronized (IntHolder.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                // Throws when start plus length runs past the end of table.
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    IntHolder.index = 0;
                    char previous = '\0';
                    while (IntHolder.index < length) {
                        int index = IntHolder.index;
                        if (bits[index] == 1) {
                            // Each output character is the input doubled, plus 1 when its byte is
                            // 1, minus the previous output; for example 'a' (97) with byte 1 and
                            // previous 0 gives 195.
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        IntHolder.index = index + 1;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Moves the first rotation characters to the end; with length 5 and rotation
                    // 2, "abcde" becomes "cdeab".
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    IntHolder.index = 0;
                    while (IntHolder.index < length) {
                        int index = IntHolder.index;
                        reversed[index] = chars[length - index - 1];
                        IntHolder.index = index + 1;
                    }
                    chars = reversed;
                }
                // A shift of zero or less leaves the characters unchanged.
                if (shift > 0) {
                    IntHolder.index = 0;
                    while (IntHolder.index < length) {
                        int index = IntHolder.index;
                        chars[index] -= params[2];
                        IntHolder.index = index + 1;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked exceptions, such as the encoding exception from getBytes, propagate without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public BrandHandlerRegistry(BrandSource brandSource, BrandCache brandCache, SystemTime time) {
        this.source = brandSource;
        this.cache = brandCache;
        this.time = time;
        // This runs after the fields are assigned, so the handlers receive the stored
        // collaborators instead of nulls.
        initHandlers();
    }

    public final BrandHandler getHandler(int type) {
        int seed = counterB + 9;
        counterA = seed % 128;
        BrandHandler handler;
        if (seed % 2 != 0) {
            Object found = handlers.get(type);
            int unused = 14 / 0;
            if (found != null) {
                handler = handlers.get(type);
                counterB = (counterA + 59) % 128;
                return handler;
            }
        } else if (handlers.get(type) != null) {
            handler = handlers.get(type);
            counterB = (counterA + 59) % 128;
            return handler;
        }
        throw new IllegalArgumentException(BrandHandlerRegistry.decode(new int[] {}, "", false).intern());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
