package com.fenronor.jedai.core.internal;

public final class ListenerSource extends SensorSource {
    public ListenerSource(final Capacity report) {
        super(report);
        this.listener = new FlushLocationListener(report, settings);
    }
}
