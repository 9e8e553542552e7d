/*
 * Supplies the ViewModelProvider.Factory for the broadcasting screen by delegating to
 * BroadcastingModule.provideViewModelFactory. Each get() first asks the held provider for a
 * BroadcastingViewModelFactory, then passes it with the module to the static method. The two
 * create overloads differ only in provider type, and the javax.inject one is adapted to a dagger
 * Provider before construction.
 */
package com.fenronor.jedai.debugging.broadcasting.di;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


public final class BroadcastingModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final BroadcastingModule module;

    private final Provider<BroadcastingViewModelFactory> viewModelFactoryProvider;

    public BroadcastingModule_ProvideViewModelFactoryFactory(BroadcastingModule module,
            Provider<BroadcastingViewModelFactory> viewModelFactoryProvider) {
        this.module = module;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // The provider is queried on every call, so this factory caches nothing itself.
        return provideViewModelFactory(module, viewModelFactoryProvider.get());
    }

    public static BroadcastingModule_ProvideViewModelFactoryFactory create(BroadcastingModule module,
            Provider<BroadcastingViewModelFactory> viewModelFactoryProvider) {
        return new BroadcastingModule_ProvideViewModelFactoryFactory(module, viewModelFactoryProvider);
    }

    public static BroadcastingModule_ProvideViewModelFactoryFactory create(BroadcastingModule module,
            javax.inject.Provider<BroadcastingViewModelFactory> viewModelFactoryProvider) {
        return new BroadcastingModule_ProvideViewModelFactoryFactory(module, Providers.asDaggerProvider(viewModelFactoryProvider));
    }

    /**
     * Also called directly by DaggerBroadcastingComponent, which skips creating this factory
     * object.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(BroadcastingModule instance,
            BroadcastingViewModelFactory viewModelFactory) {
        // If the module method returns null, checkNotNullFromProvides throws a
        // NullPointerException instead of letting null reach the fragment.
        return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(viewModelFactory));
    }
}
