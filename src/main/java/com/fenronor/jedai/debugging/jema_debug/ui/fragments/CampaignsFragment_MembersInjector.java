/*
 * Supplies CampaignsFragment with its ViewModelProvider.Factory. The injector holds one provider,
 * reads it on every injectMembers call, and assigns the result to the fragment's viewModelFactory
 * field through the static injectViewModelFactory. The javax.inject create overload wraps its
 * provider before storing it.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class CampaignsFragment_MembersInjector implements MembersInjector<CampaignsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CampaignsFragment instance) {
    // A factory is fetched from the provider on every call, so repeated injections may or may not
    // share one instance depending on the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<CampaignsFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignsFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  public static MembersInjector<CampaignsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignsFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(CampaignsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so viewModelFactory in CampaignsFragment cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
