/*
 * Location source wiring a LoggingLocationListener to the shared buffer and the inherited
 * listeners.
 */
package com.fenronor.jedai.core.internal;

public final class CapacityBuffer extends LocationBaseListener {

    public CapacityBuffer(DeviceStateBuffer buffer) {
        super(buffer);
        locationListener = new LoggingLocationListener(buffer, listeners);
    }
}
