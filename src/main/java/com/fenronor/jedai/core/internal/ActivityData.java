package com.fenronor.jedai.core.internal;

/** Activity data handed to {@link DeviceEventListener}; it reads no members of it. */
public interface ActivityData {
    interface Update extends ActivityData {
    }

    interface Summary extends ActivityData {
    }
}
