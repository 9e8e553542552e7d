package com.fenronor.jedai.core.internal;

/** Motion data handed to {@link DeviceEventListener}; it reads no members of it. */
public interface MotionData {
    interface Start extends MotionData {
    }

    interface Update extends MotionData {
    }

    interface Stop extends MotionData {
    }
}
