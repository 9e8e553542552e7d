package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by SerializedSizeFactory from its providers; keeps what it is given. */
public final class SerializedSizeSource {
    private final TypeSelector typeSelector;
    private final TimerHandle timerHandle;
    private final TypeEncoder typeEncoder;
    private final DeviceProperties properties;

    public SerializedSizeSource(TypeSelector typeSelector, TimerHandle timerHandle, TypeEncoder typeEncoder, DeviceProperties properties) {
        this.typeSelector = typeSelector;
        this.timerHandle = timerHandle;
        this.typeEncoder = typeEncoder;
        this.properties = properties;
    }
}
