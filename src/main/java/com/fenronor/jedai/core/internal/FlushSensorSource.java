/*
 * A SensorSource that listens through a FlushLocationListener built from the Capacity and
 * inherited settings.
 */
package com.fenronor.jedai.core.internal;

public final class FlushSensorSource extends SensorSource {
    public FlushSensorSource(final Capacity report) {
        super(report);
        this.listener = new FlushLocationListener(report, settings);
    }
}
