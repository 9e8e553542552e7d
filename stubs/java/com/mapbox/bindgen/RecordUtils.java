// Stand-in for the (unserved) Mapbox bindgen package com.mapbox.bindgen: field printing for records.
package com.mapbox.bindgen;

public final class RecordUtils {
    private RecordUtils() {}

    public static String fieldToString(Object field) {
        return String.valueOf(field);
    }
}
