package com.fenronor.jedai.core.internal;

public abstract class LocationBaseListener extends BaseListener {
    protected LocationListener2 locationListener;

    public LocationBaseListener(DeviceStateBuffer buffer) {
        super(buffer);
    }

    public final LocationListener2 getLocationListener() {
        return locationListener;
    }

    @Override
    public final Object getListener() {
        return locationListener;
    }
}
