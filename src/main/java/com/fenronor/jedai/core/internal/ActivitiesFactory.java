/*
 * Dagger factory that builds an ActivitiesTracker from three providers: a profile configurator,
 * device properties and a Handler-backed coroutine dispatcher. The constructor is private, so a
 * factory can only come from create, and get resolves each provider on every call rather than
 * holding a built tracker.
 */
package com.fenronor.jedai.core.internal;

public final class ActivitiesFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<ProfileConfigurator> profilesProvider;
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider;
    private final dagger.internal.Provider<kotlinx.coroutines.android.HandlerDispatcher> dispatcherProvider;

    /**
     * Stores the providers as given, with no null checks; a missing binding only surfaces when get
     * runs.
     */
    private ActivitiesFactory(dagger.internal.Provider<ProfileConfigurator> profilesProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<kotlinx.coroutines.android.HandlerDispatcher> dispatcherProvider) {
        this.profilesProvider = profilesProvider;
        this.propertiesProvider = propertiesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ActivitiesFactory create(dagger.internal.Provider<ProfileConfigurator> profilesProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider, dagger.internal.Provider<kotlinx.coroutines.android.HandlerDispatcher> dispatcherProvider) {
        return new ActivitiesFactory(profilesProvider, propertiesProvider, dispatcherProvider);
    }

    @Override
    public final Object get() {
        // Each call returns a new tracker, with its arguments in the same order as the fields.
        return new ActivitiesTracker(this.profilesProvider.get(), this.propertiesProvider.get(), this.dispatcherProvider.get());
    }
}
