package com.fenronor.jedai.core.internal;

/** Binds the configuration context to its implementation. */
public final class ConfigurationContextModule {
    public ConfigurationContext provideConfigurationContext(ConfigurationContextImpl context) {
        return context;
    }
}
