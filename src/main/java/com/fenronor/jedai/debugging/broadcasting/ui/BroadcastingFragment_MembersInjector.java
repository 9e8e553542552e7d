/*
 * Writes a ViewModelProvider.Factory into BroadcastingFragment's viewModelFactory field.
 * injectMembers pulls a factory from the held provider on each call and delegates to the static
 * injectViewModelFactory, which DaggerBroadcastingComponent also calls directly without creating
 * an injector. The create overloads accept either provider type and adapt the javax.inject one.
 */
package com.fenronor.jedai.debugging.broadcasting.ui;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class BroadcastingFragment_MembersInjector implements MembersInjector<BroadcastingFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BroadcastingFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(BroadcastingFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static MembersInjector<BroadcastingFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BroadcastingFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static MembersInjector<BroadcastingFragment> create(
            javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BroadcastingFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
    }

    public static void injectViewModelFactory(BroadcastingFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        // The field is assigned directly, so it must stay visible to this package, and the value
        // is stored as given.
        instance.viewModelFactory = viewModelFactory;
    }
}
