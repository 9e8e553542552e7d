package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by CheckByteStringIsUtf8Factory; keeps the byte array store, timer handle, type bytes and device properties. */
public final class ByteStringUtf8Checker {
    private final ByteArrayStore arrayStore;
    private final TimerHandle timerHandle;
    private final TypeBytes typeBytes;
    private final DeviceProperties deviceProperties;

    public ByteStringUtf8Checker(ByteArrayStore arrayStore, TimerHandle timerHandle, TypeBytes typeBytes, DeviceProperties deviceProperties) {
        this.arrayStore = arrayStore;
        this.timerHandle = timerHandle;
        this.typeBytes = typeBytes;
        this.deviceProperties = deviceProperties;
    }
}
