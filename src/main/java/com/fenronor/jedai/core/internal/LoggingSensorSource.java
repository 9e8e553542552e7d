/*
 * A SensorSource that listens through a LoggingLocationListener built from the Capacity and
 * settings.
 */
package com.fenronor.jedai.core.internal;

public final class LoggingSensorSource extends SensorSource {
    public LoggingSensorSource(final Capacity report) {
        super(report);
        this.listener = new LoggingLocationListener(report, settings);
    }
}
