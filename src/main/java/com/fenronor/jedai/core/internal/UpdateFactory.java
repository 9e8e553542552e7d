package com.fenronor.jedai.core.internal;

public final class UpdateFactory implements dagger.internal.Factory {
    private final UpdaterModule recursive;
    private final dagger.internal.Provider<DeviceProperties> propertiesProvider;

    private UpdateFactory(UpdaterModule recursive, dagger.internal.Provider<DeviceProperties> propertiesProvider) {
        this.recursive = recursive;
        this.propertiesProvider = propertiesProvider;
    }

    public static UpdateFactory create(UpdaterModule recursive, dagger.internal.Provider<DeviceProperties> propertiesProvider) {
        return new UpdateFactory(recursive, propertiesProvider);
    }

    @Override
    public Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(recursive.provideUpdater(propertiesProvider.get()));
    }
}
