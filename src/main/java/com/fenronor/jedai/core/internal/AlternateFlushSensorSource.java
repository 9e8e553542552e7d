/*
 * A SensorSource that listens through a FlushLocationListener built from the Capacity and
 * inherited settings.
 */
package com.fenronor.jedai.core.internal;

public final class AlternateFlushSensorSource extends SensorSource {
    public AlternateFlushSensorSource(final Capacity report) {
        super(report);
        this.listener = new FlushLocationListener(report, settings);
    }
}
