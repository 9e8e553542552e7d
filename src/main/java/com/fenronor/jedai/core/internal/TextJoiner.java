package com.fenronor.jedai.core.internal;

/** Joins two strings, the second after the first. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
