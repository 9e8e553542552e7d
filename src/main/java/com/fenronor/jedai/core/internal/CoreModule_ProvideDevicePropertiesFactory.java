/*
 * A Dagger factory that sends each get call through CoreModule.provideDeviceProperties, passing it
 * a DeviceInfoSource fetched from the provider at call time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideDevicePropertiesFactory implements Factory {
    private final Provider<DeviceInfoSource> provider;
    private final CoreModule module;

    private CoreModule_ProvideDevicePropertiesFactory(CoreModule module, Provider<DeviceInfoSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static CoreModule_ProvideDevicePropertiesFactory create(CoreModule module, Provider<DeviceInfoSource> provider) {
        return new CoreModule_ProvideDevicePropertiesFactory(module, provider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws when the module method returns null, so consumers of
        // this binding never receive a null result.
        return Preconditions.checkNotNullFromProvides(this.module.provideDeviceProperties(this.provider.get()));
    }
}
