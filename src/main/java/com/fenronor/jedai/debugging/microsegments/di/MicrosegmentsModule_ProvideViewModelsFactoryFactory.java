/*
 * Adapts the module's provideViewModelsFactory method to Dagger's Factory interface. It turns a
 * MicrosegmentsViewModelFactory into the ViewModelProvider.Factory that the fragments receive.
 * get() takes one MicrosegmentsViewModelFactory from the stored provider and hands it, with the
 * module, to the static helper, which calls the module method.
 */
package com.fenronor.jedai.debugging.microsegments.di;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MicrosegmentsModule_ProvideViewModelsFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsViewModelFactory> modelFactoryProvider;

  public MicrosegmentsModule_ProvideViewModelsFactoryFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // A new MicrosegmentsViewModelFactory is requested on every call. The single shared result
    // comes only from the component's DoubleCheck wrapper around this factory.
    return provideViewModelsFactory(module, modelFactoryProvider.get());
  }

  public static MicrosegmentsModule_ProvideViewModelsFactoryFactory create(MicrosegmentsModule module,
      javax.inject.Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    return new MicrosegmentsModule_ProvideViewModelsFactoryFactory(module, Providers.asDaggerProvider(modelFactoryProvider));
  }

  public static MicrosegmentsModule_ProvideViewModelsFactoryFactory create(MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    return new MicrosegmentsModule_ProvideViewModelsFactoryFactory(module, modelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModelsFactory(MicrosegmentsModule instance,
      MicrosegmentsViewModelFactory modelFactory) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelsFactory(modelFactory));
  }
}
