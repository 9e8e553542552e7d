/*
 * Dagger factory that asks the given UpdaterModule for an updater built from the DeviceProperties
 * its provider returns. checkNotNullFromProvides throws if the module returns null.
 */
package com.fenronor.jedai.core.internal;

public final class UpdateFactory implements dagger.internal.Factory {
    private final UpdaterModule module;
    private final dagger.internal.Provider<DeviceProperties> propertiesProvider;

    private UpdateFactory(UpdaterModule module, dagger.internal.Provider<DeviceProperties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    public static UpdateFactory create(UpdaterModule module, dagger.internal.Provider<DeviceProperties> propertiesProvider) {
        return new UpdateFactory(module, propertiesProvider);
    }

    @Override
    public Object get() {
        // DeviceProperties is resolved again on every get(), so each call may hand the module a
        // different instance.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUpdater(propertiesProvider.get()));
    }
}
