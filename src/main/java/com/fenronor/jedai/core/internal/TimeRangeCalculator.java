package com.fenronor.jedai.core.internal;

/** Calculates report time ranges; supplied by the host through CoreDependencies. */
public interface TimeRangeCalculator {
}
