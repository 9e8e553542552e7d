package com.fenronor.jedai.core.internal;

public final class CharPermutation {
    public static int count;
    public static int offset;
    public static int index;
    public static int position;
    public static int temp;
    public static int value;
    public static int mask;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;

    // Moves up to four characters whose mask bit equals the given bit to the front, the rest after them.
    public static char[] permute(long mask, char[] chars, int bit) {
        int length = chars.length;
        char[] result = new char[length];
        int front = 0;
        int back = 4;
        for (int i = 0; i < chars.length; i++) {
            // && binds before ||, so once back reaches length every remaining char goes to the
            // front. With length 4, for example, the result is an unchanged copy.
            if ((mask >>> i & 1L) == bit && front < 4 || back >= length) {
                result[front] = chars[i];
                front++;
            } else {
                result[back] = chars[i];
                back++;
            }
        }
        return result;
    }

    // Other names the string-table readers call permute by.
    public static char[] permuteChars(long mask, char[] chars, int bit) {
        return permute(mask, chars, bit);
    }

    public static char[] prepare(long mask, char[] chars, int bit) {
        return permute(mask, chars, bit);
    }

    public static char[] transform(long mask, char[] chars, int bit) {
        return permute(mask, chars, bit);
    }
}
