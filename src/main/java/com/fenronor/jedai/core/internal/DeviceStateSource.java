package com.fenronor.jedai.core.internal;

/** Source of the device state used by sensor reports (bound to DeviceInfoCollector). */
public interface DeviceStateSource {
}
