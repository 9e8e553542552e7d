/*
 * Turns a JemaViewModelFactory into the ViewModelProvider.Factory that the fragments receive,
 * using the module's provideViewModel. The component caches the result with DoubleCheck, so
 * CampaignsFragment and CampaignDetailsFragment get one shared factory.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideViewModelFactory implements Factory<ViewModelProvider.Factory> {
  private final JemaDebugScreenModule module;

  // Unscoped in the component, so each read here yields a new JemaViewModelFactory.
  private final Provider<JemaViewModelFactory> modelFactoryProvider;

  public JemaDebugScreenModule_ProvideViewModelFactory(JemaDebugScreenModule module,
      Provider<JemaViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Runs once per component because of the DoubleCheck wrapper. Its get() is what first builds a
    // JemaViewModelFactory.
    return provideViewModel(module, modelFactoryProvider.get());
  }

  public static JemaDebugScreenModule_ProvideViewModelFactory create(JemaDebugScreenModule module,
      javax.inject.Provider<JemaViewModelFactory> modelFactoryProvider) {
    return new JemaDebugScreenModule_ProvideViewModelFactory(module, Providers.asDaggerProvider(modelFactoryProvider));
  }

  public static JemaDebugScreenModule_ProvideViewModelFactory create(JemaDebugScreenModule module,
      Provider<JemaViewModelFactory> modelFactoryProvider) {
    return new JemaDebugScreenModule_ProvideViewModelFactory(module, modelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModel(JemaDebugScreenModule instance,
      JemaViewModelFactory modelFactory) {
    // Throws NullPointerException when provideViewModel returns null, so inject never sets a null
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(modelFactory));
  }
}
