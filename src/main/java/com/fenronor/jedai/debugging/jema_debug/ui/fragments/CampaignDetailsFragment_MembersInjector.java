/*
 * Injects a ViewModelProvider.Factory into CampaignDetailsFragment by writing the fragment's
 * viewModelFactory field directly. injectMembers takes a factory from the stored provider on each
 * call and passes it to the static injectViewModelFactory. The create overloads accept either a
 * javax.inject provider, which is adapted first, or a dagger.internal provider.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class CampaignDetailsFragment_MembersInjector implements MembersInjector<CampaignDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CampaignDetailsFragment instance) {
    // The provider is read on each injection, so whether fragments share one factory depends on
    // the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<CampaignDetailsFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignDetailsFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  public static MembersInjector<CampaignDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(CampaignDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because the field is assigned directly, viewModelFactory must stay non-private and visible
    // from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
