/*
 * Base for location sources: subclasses assign locationListener in their constructors, and
 * getListener and getLocationListener both return it, which is null until assigned.
 */
package com.fenronor.jedai.core.internal;

public abstract class LocationBaseListener extends BaseListener {
    protected LocationUpdateListener locationListener;

    public LocationBaseListener(DeviceStateBuffer buffer) {
        super(buffer);
    }

    public final LocationUpdateListener getLocationListener() {
        return locationListener;
    }

    @Override
    public final Object getListener() {
        return locationListener;
    }
}
