package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

/** Configuration context holding a name; reset clears it. */
public final class ConfigurationContextImpl implements ConfigurationContext {
    private String name;

    @Override
    public synchronized void reset() {
        name = null;
    }

    @Override
    public synchronized void setName(@NotNull String name) {
        this.name = name;
    }
}
