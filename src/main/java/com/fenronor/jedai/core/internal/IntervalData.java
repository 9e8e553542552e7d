package com.fenronor.jedai.core.internal;

/** Data of type {@code T} over an interval. */
public interface IntervalData<T> {
}
