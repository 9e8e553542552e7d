package com.fenronor.jedai.core.internal;

public final class VersionCheckFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider;

    private VersionCheckFactory(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new VersionCheck(this.provider.get());
    }

    public static VersionCheckFactory create(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider) {
        return new VersionCheckFactory(provider);
    }
}
