/*
 * Declares lookups that return a FileStreamPath for an id under the names backup, dir, file, path,
 * stream, temp and uri. Most of them also have an overload that takes an int index, but getBackup
 * and getPath exist only in the indexed form. The nested PathHelper offers getStreamWithDefault,
 * which forwards to getStream with index -1 and rejects a non-null marker. PathHelper also carries
 * its own decode over a private character table to build its exception message.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface FileStreamPathProvider {
    @NotNull
    FileStreamPath getBackup(int index, long id);

    @NotNull
    FileStreamPath getDir(int index, long id);

    @NotNull
    FileStreamPath getDir(long id);

    @NotNull
    FileStreamPath getFile(int index, long id);

    @NotNull
    FileStreamPath getFile(long id);

    @NotNull
    FileStreamPath getPath(int index, long id);

    @NotNull
    FileStreamPath getStream(int index, long id);

    @NotNull
    FileStreamPath getStream(long id);

    @NotNull
    FileStreamPath getTemp(int index, long id);

    @NotNull
    FileStreamPath getTemp(long id);

    @NotNull
    FileStreamPath getUri(int index, long id);

    @NotNull
    FileStreamPath getUri(long id);

    final class PathHelper {
        /**
         * Counters private to PathHelper, each updated as a non-negative sum reduced modulo 128.
         */
        private static int counterA;
        private static int counterB = 1;
        /**
         * The table is initialised inline, so no separate init call is needed before decode runs.
         */
        private static char[] encodedChars = {};

        // Calls getStream with the default index of -1.
        public static FileStreamPath getStreamWithDefault(FileStreamPathProvider provider, long id, Object marker) {
            // A non-null marker is refused with UnsupportedOperationException before the provider
            // is touched, so only calls with a null marker reach getStream(-1, id).
            counterA = (counterB + 55) % 128;
            if (marker != null) {
                throw new UnsupportedOperationException(decode(new int[]{}, "", false).intern());
            }
            FileStreamPath stream = provider.getStream(-1, id);
            int i = counterA + 125;
            counterB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return stream;
        }

        // Decodes an obfuscated string from the encoded character table.
        private static String decode(int[] params, String key, boolean reverse) {
            // Uses the same steps as ErrorReporter.decode, but reads this class's own table and
            // converts the key with ISO-8859-1, which maps each char to exactly one byte.
            try {
                byte[] keyBytes = key != null ? key.getBytes("ISO-8859-1") : null;
                // Shares IntHolder.lock with ErrorReporter.decode, because both loop on the same
                // static IntHolder.value.
                synchronized (IntHolder.lock) {
                    int offset = params[0];
                    int length = params[1];
                    int delta = params[2];
                    int rotation = params[3];
                    char[] source = encodedChars;
                    char[] chars = new char[length];
                    System.arraycopy(source, offset, chars, 0, length);
                    // Key chaining: twice the char, plus one where the key byte is 1, minus the
                    // previous result.
                    if (keyBytes != null) {
                        char[] buffer = new char[length];
                        IntHolder.value = 0;
                        char previous = 0;
                        while (IntHolder.value < length) {
                            if (keyBytes[IntHolder.value] == 1) {
                                buffer[IntHolder.value] = (char) (((chars[IntHolder.value] << 1) + 1) - previous);
                            } else {
                                buffer[IntHolder.value] = (char) ((chars[IntHolder.value] << 1) - previous);
                            }
                            previous = buffer[IntHolder.value];
                            IntHolder.value++;
                        }
                        chars = buffer;
                    }
                    // Left rotation: with length 5 and rotation 2, positions 2 to 4 move to the
                    // front.
                    if (rotation > 0) {
                        char[] buffer = new char[length];
                        System.arraycopy(chars, 0, buffer, 0, length);
                        System.arraycopy(buffer, 0, chars, length - rotation, rotation);
                        System.arraycopy(buffer, rotation, chars, 0, (length - rotation) + 0);
                    }
                    if (reverse) {
                        char[] buffer = new char[length];
                        IntHolder.value = 0;
                        while (IntHolder.value < length) {
                            buffer[IntHolder.value] = chars[(length - IntHolder.value) - 1];
                            IntHolder.value++;
                        }
                        chars = buffer;
                    }
                    // Subtracts delta from each char after any rotation or reversal.
                    if (delta > 0) {
                        IntHolder.value = 0;
                        while (IntHolder.value < length) {
                            chars[IntHolder.value] = (char) (chars[IntHolder.value] - params[2]);
                            IntHolder.value++;
                        }
                    }
                    return new String(chars);
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        /**
         * Rethrows any Throwable, checked ones included, unchanged and without wrapping.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
