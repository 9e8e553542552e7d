package com.fenronor.jedai.core.internal;

/** Device status events handed to the status listeners; they read no members of them. */
public interface DeviceStatus {
    interface Change {
    }

    interface PassengerMode {
    }
}
