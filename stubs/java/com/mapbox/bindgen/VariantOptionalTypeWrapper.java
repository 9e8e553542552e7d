// Stand-in for the (unserved) Mapbox bindgen package com.mapbox.bindgen: holds the nullable value of
// an optional variant member.
package com.mapbox.bindgen;

public final class VariantOptionalTypeWrapper {
    private final Object value;

    private VariantOptionalTypeWrapper(Object value) {
        this.value = value;
    }

    public static VariantOptionalTypeWrapper valueOf(Object value) {
        return new VariantOptionalTypeWrapper(value);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
