package com.fenronor.jedai.core.internal;

/** Marks a holder of the latest collected device readings. */
public interface CapacityManager {
}
