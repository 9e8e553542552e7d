/*
 * Sets the viewModelFactory field of a MicrosegmentsFragment for Dagger. injectMembers asks the
 * stored provider for a factory on each call and passes it to the static injectViewModelFactory,
 * which assigns the field directly, so that field must stay reachable from this package. The two
 * create overloads accept either Dagger's own Provider or a javax.inject.Provider; the javax one
 * is adapted through Providers.asDaggerProvider.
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
public final class MicrosegmentsFragment_MembersInjector implements MembersInjector<MicrosegmentsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MicrosegmentsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MicrosegmentsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MicrosegmentsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MicrosegmentsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<MicrosegmentsFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MicrosegmentsFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  public static void injectViewModelFactory(MicrosegmentsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
