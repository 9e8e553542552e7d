/*
 * Storage contract that saves a StoreEntry and returns a long, and that updates a stored part
 * between two long pointers. The nested Defaults class supplies a static helper that calls update
 * with an empty part string. That helper throws UnsupportedOperationException when given a
 * non-null last argument; the exception's message comes from a private decode routine.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface VersionStore {
    long save(@NotNull StoreEntry entry);

    void update(long outPointer, long inPointer, @NotNull String part);

    final class Defaults {
        private static char[] charTable = {};

        /**
         * The last argument only selects a branch: any non-null value throws before update is
         * reached, and null leads to update with the pointers unchanged.
         */
        public static void setVersionWithDefaults(VersionStore store, long outPointer, long inPointer, Object unused) {
            if (unused != null) {
                throw new UnsupportedOperationException(decode(new int[]{}, "", false).intern());
            }
            store.update(outPointer, inPointer, "");
        }

        // Rebuilds a string from a slice of the char table: optional bit mixing, rotation, reversal and shift.
        private static String decode(int[] params, String str, boolean reverse) {
            // Anything thrown inside, including the checked UnsupportedEncodingException from
            // getBytes, is rethrown unchanged through sneakyThrow rather than wrapped.
            try {
                // ISO-8859-1 maps each char to one byte, so bits[i] lines up with character i of
                // str.
                byte[] bits = str != null ? str.getBytes("ISO-8859-1") : null;
                String result;
                // DecodeState.position is a static cursor used by every loop below, so all stages
                // run under one lock.
                synchronized (DecodeState.lock) {
                    // params holds four ints in fixed order: table offset, length, shift amount
                    // and rotation count.
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = charTable;
                    char[] chars = new char[length];
                    System.arraycopy(table, offset, chars, 0, length);
                    if (bits != null) {
                        char[] mixed = new char[length];
                        DecodeState.position = 0;
                        char previous = '\0';
                        while (true) {
                            int position = DecodeState.position;
                            if (position >= length) {
                                break;
                            }
                            // Each output char is twice the table char, plus 1 when the matching
                            // byte is 1, minus the previous output; for example, chars 3 then 5
                            // with bytes 1 then 0 give 7, then 10 - 7 = 3.
                            if (bits[position] == 1) {
                                mixed[position] = (char) ((chars[position] << 1) + 1 - previous);
                            } else {
                                mixed[position] = (char) ((chars[position] << 1) - previous);
                            }
                            previous = mixed[position];
                            position++;
                            DecodeState.position = position;
                        }
                        chars = mixed;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // A left rotation by rotation places; for length 5 and rotation 2, split
                        // is 3, so "abcde" becomes "cdeab".
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        DecodeState.position = 0;
                        while (true) {
                            int position = DecodeState.position;
                            if (position >= length) {
                                break;
                            }
                            reversed[position] = chars[length - position - 1];
                            position++;
                            DecodeState.position = position;
                        }
                        chars = reversed;
                    }
                    // Every char is lowered by the shift from params[2]; a zero or negative shift
                    // leaves the chars as they are.
                    if (shift > 0) {
                        DecodeState.position = 0;
                        while (true) {
                            int position = DecodeState.position;
                            if (position >= length) {
                                break;
                            }
                            chars[position] -= params[2];
                            position++;
                            DecodeState.position = position;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
         * declared RuntimeException return is never produced, and exists so callers can write
         * throw sneakyThrow(...).
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
