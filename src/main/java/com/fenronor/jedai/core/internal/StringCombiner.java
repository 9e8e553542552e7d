package com.fenronor.jedai.core.internal;

/** Joins a common prefix and a value when assembling constant strings. */
public final class StringCombiner {
    private StringCombiner() {
    }

    public static String combine(String prefix, String value) {
        return GeofencingClient.combine(prefix, value);
    }
}
