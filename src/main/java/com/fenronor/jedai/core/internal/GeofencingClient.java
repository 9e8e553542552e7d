package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** String helpers used when assembling the SDK's constant strings. */
public final class GeofencingClient {
    private GeofencingClient() {
    }

    public static String combine(String first, String second) {
        return String.valueOf(first) + second;
    }

    /** The prefix followed by the value. */
    public static String setVersion(String prefix, String value) {
        return combine(prefix, value);
    }

    /** All arrays joined into one, in order. */
    public static String[] getVersion(String[][] arrays) {
        List<String> all = new ArrayList<>();
        for (String[] array : arrays) {
            all.addAll(Arrays.asList(array));
        }
        return all.toArray(new String[0]);
    }
}
