/*
 * Dagger factory that builds a new ExtendedMetric on every get(), handing it a
 * ContextSharedPrefsFactory from the stored provider.
 */
package com.fenronor.jedai.core.internal;

public final class ExtendedMetricFactory implements dagger.internal.Factory
{
    private final dagger.internal.Provider<ContextSharedPrefsFactory> prefsProvider;

    private ExtendedMetricFactory(dagger.internal.Provider<ContextSharedPrefsFactory> prefsProvider)
    {
        this.prefsProvider = prefsProvider;
    }

    public static ExtendedMetricFactory create(dagger.internal.Provider<ContextSharedPrefsFactory> prefsProvider)
    {
        return new ExtendedMetricFactory(prefsProvider);
    }

    @Override
    public final Object get() {
        // The provider is asked again on each call, so whether metrics share one prefs factory
        // depends on that provider's binding.
        return new ExtendedMetric(prefsProvider.get());
    }
}
