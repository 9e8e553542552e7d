/*
 * Dagger factory that builds a ViewReporter from a Context, an OrientationSource, a
 * ReportIDCreator, a DisplaySource, system time and a SharedPreferencesSource. The constructor is
 * private, so the factory exists only through create, and every get call resolves all six
 * providers in field order and returns a new reporter. Unlike the SensorManager binding, nothing
 * is null-checked here, so a null from a provider reaches the ViewReporter constructor as is.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class ViewFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<OrientationSource> orientationSourceProvider;
    private final dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider;
    private final dagger.internal.Provider<DisplaySource> displayProvider;
    /**
     * This is the same SystemTime binding type that IntervalFactory also draws on.
     */
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
    private final dagger.internal.Provider<SharedPreferencesSource> preferencesProvider;

    private ViewFactory(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<OrientationSource> orientationSourceProvider, dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider, dagger.internal.Provider<DisplaySource> displayProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, dagger.internal.Provider<SharedPreferencesSource> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.orientationSourceProvider = orientationSourceProvider;
        this.creatorProvider = creatorProvider;
        this.displayProvider = displayProvider;
        this.timeProvider = timeProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ViewFactory create(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<OrientationSource> orientationSourceProvider, dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider, dagger.internal.Provider<DisplaySource> displayProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider, dagger.internal.Provider<SharedPreferencesSource> preferencesProvider) {
        return new ViewFactory(contextProvider, orientationSourceProvider, creatorProvider, displayProvider, timeProvider, preferencesProvider);
    }

    @Override
    public final Object get() {
        // Keep this argument order in step with ViewReporter's constructor: Context comes first
        // and the preferences source last.
        return new ViewReporter(this.contextProvider.get(), this.orientationSourceProvider.get(), this.creatorProvider.get(), this.displayProvider.get(), this.timeProvider.get(), this.preferencesProvider.get());
    }
}
