package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by ClientSettingsBuilderFactory from its providers; keeps what it is given. */
public final class ClientSettingsBuilder {
    private final SystemTime systemTime;

    public ClientSettingsBuilder(SystemTime systemTime) {
        this.systemTime = systemTime;
    }
}
