package com.fenronor.jedai.core.internal;

/** Store of sensor files; supplied by the host through CoreDependencies. */
public interface SensorFileStore {
}
