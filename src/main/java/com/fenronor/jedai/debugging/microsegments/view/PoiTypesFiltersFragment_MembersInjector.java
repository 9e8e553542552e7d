/*
 * Sets the viewModelFactory field of a PoiTypesFiltersFragment from a held Dagger provider.
 * injectMembers calls the provider's get on every injection and passes the result to the static
 * injectViewModelFactory. Callers that already hold a factory can call injectViewModelFactory
 * directly.
 */
package com.fenronor.jedai.debugging.microsegments.view;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class PoiTypesFiltersFragment_MembersInjector implements MembersInjector<PoiTypesFiltersFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PoiTypesFiltersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PoiTypesFiltersFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PoiTypesFiltersFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Overload for plain javax.inject providers, which are wrapped with Providers.asDaggerProvider
   * before being stored.
   */
  public static MembersInjector<PoiTypesFiltersFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PoiTypesFiltersFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(PoiTypesFiltersFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PoiTypesFiltersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
