/*
 * Fills the EditStatFragment's viewModelFactory field from a provider when Dagger injects the
 * fragment. injectMembers asks the provider for a factory on each call, so whether fragments share
 * one factory depends on how that provider is scoped. Two create overloads accept either Dagger's
 * or javax.inject's provider type, and the static injectViewModelFactory lets the field be set
 * without an injector instance.
 */
package com.fenronor.jedai.debugging.microsegments.view;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class EditStatFragment_MembersInjector implements MembersInjector<EditStatFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditStatFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditStatFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditStatFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static MembersInjector<EditStatFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Wraps the javax.inject provider in Dagger's Provider type so both overloads share one
    // constructor.
    return new EditStatFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(EditStatFragment instance) {
    // Calls get() on every injection rather than caching one factory across instances.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditStatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly from another class, so viewModelFactory must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
