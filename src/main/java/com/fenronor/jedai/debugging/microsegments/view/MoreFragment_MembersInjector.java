/*
 * Sets the viewModelFactory field of a MoreFragment for Dagger. injectMembers fetches a factory
 * from the stored provider each time it runs and hands it to the static injectViewModelFactory,
 * which writes the field directly. Both create overloads end in the same constructor; the
 * javax.inject one first wraps its provider with Providers.asDaggerProvider.
 */
package com.fenronor.jedai.debugging.microsegments.view;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MoreFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MoreFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MoreFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<MoreFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MoreFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  public static void injectViewModelFactory(MoreFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
