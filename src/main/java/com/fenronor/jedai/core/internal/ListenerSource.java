/*
 * A SensorSource that listens through a FlushLocationListener and also carries a public, mutable
 * version field set from outside.
 */
package com.fenronor.jedai.core.internal;

public final class ListenerSource extends SensorSource {
    /** The version VersionRegistry last broadcast. */
    public SdkTypes.Version version;

    public ListenerSource(final Capacity report) {
        super(report);
        this.listener = new FlushLocationListener(report, settings);
    }
}
