package com.fenronor.jedai.core.internal;

/** Dependency of DeviceCollector. */
public interface SortOrder {
}
