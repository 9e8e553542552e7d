// Stand-in for the (unserved) Mapbox bindgen package com.mapbox.bindgen: a value-or-error result.
package com.mapbox.bindgen;

public final class Expected<E, V> {
    private final boolean isValue;
    private final E error;
    private final V value;

    private Expected(boolean isValue, E error, V value) {
        this.isValue = isValue;
        this.error = error;
        this.value = value;
    }

    public static <E, V> Expected<E, V> success(V value) {
        return new Expected<>(true, null, value);
    }

    public static <E, V> Expected<E, V> failure(E error) {
        return new Expected<>(false, error, null);
    }

    public boolean isValue() {
        return isValue;
    }

    public boolean isError() {
        return !isValue;
    }

    /** Null when this holds an error. */
    public V getValue() {
        return value;
    }

    /** Null when this holds a value. */
    public E getError() {
        return error;
    }

    public <R> R fold(Transformer<E, R> onError, Transformer<V, R> onValue) {
        return isValue ? onValue.invoke(value) : onError.invoke(error);
    }

    public interface Transformer<I, O> {
        O invoke(I input);
    }
}
