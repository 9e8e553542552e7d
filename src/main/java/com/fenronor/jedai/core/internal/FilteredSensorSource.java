/*
 * Location source whose listener is a FlushLocationListener, built on the shared buffer and the
 * inherited listener list.
 */
package com.fenronor.jedai.core.internal;

public final class FilteredSensorSource extends LocationBaseListener {

    public FilteredSensorSource(DeviceStateBuffer buffer) {
        super(buffer);
        locationListener = new FlushLocationListener(buffer, listeners);
    }
}
