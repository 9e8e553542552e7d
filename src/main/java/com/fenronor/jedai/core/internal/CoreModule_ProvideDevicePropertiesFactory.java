package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Adapts CoreModule.provideDeviceProperties to the factory interface, feeding it the
 * DeviceInfoSource from the provider.
 */
public final class CoreModule_ProvideDevicePropertiesFactory implements Factory {
    private final Provider<DeviceInfoSource> provider;
    private final CoreModule sender;

    private CoreModule_ProvideDevicePropertiesFactory(CoreModule sender, Provider<DeviceInfoSource> provider) {
        this.sender = sender;
        this.provider = provider;
    }

    public static CoreModule_ProvideDevicePropertiesFactory create(CoreModule sender, Provider<DeviceInfoSource> provider) {
        return new CoreModule_ProvideDevicePropertiesFactory(sender, provider);
    }

    @Override
    public final Object get() {
        // Throws if the module method returns null, so a null never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(this.sender.provideDeviceProperties(this.provider.get()));
    }
}
