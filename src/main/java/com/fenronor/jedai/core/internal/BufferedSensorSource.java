/*
 * Location source over the shared DeviceStateBuffer whose listener is a LoggingLocationListener
 * built on the inherited listeners.
 */
package com.fenronor.jedai.core.internal;

public final class BufferedSensorSource extends LocationBaseListener {

    public BufferedSensorSource(DeviceStateBuffer buffer) {
        super(buffer);
        locationListener = new LoggingLocationListener(buffer, listeners);
    }
}
