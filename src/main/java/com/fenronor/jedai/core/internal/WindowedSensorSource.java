/*
 * Location source on the shared buffer, listening through a LoggingLocationListener over the
 * inherited listener list.
 */
package com.fenronor.jedai.core.internal;

public final class WindowedSensorSource extends LocationBaseListener {
    public WindowedSensorSource(DeviceStateBuffer buffer) {
        super(buffer);
        locationListener = new LoggingLocationListener(buffer, listeners);
    }
}
