package com.fenronor.jedai.core.internal;

public final class DevicePropertiesHolderFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider;

    private DevicePropertiesHolderFactory(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new VersionCheck(this.provider.get());
    }

    public static DevicePropertiesHolderFactory create(dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provider) {
        return new DevicePropertiesHolderFactory(provider);
    }
}
