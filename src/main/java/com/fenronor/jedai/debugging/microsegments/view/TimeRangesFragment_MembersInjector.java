/*
 * Fills the viewModelFactory field of a TimeRangesFragment. injectMembers fetches a factory from
 * the stored Dagger provider on each call and hands it to the static injectViewModelFactory. That
 * static method can also be called directly with an existing factory, with no provider involved.
 */
package com.fenronor.jedai.debugging.microsegments.view;


import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Provider;
import dagger.internal.Providers;

import dagger.MembersInjector;

public final class TimeRangesFragment_MembersInjector implements MembersInjector<TimeRangesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimeRangesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimeRangesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimeRangesFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Accepts a javax.inject provider and adapts it with Providers.asDaggerProvider, so the rest of
   * the class deals with one provider type only.
   */
  public static MembersInjector<TimeRangesFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimeRangesFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(TimeRangesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TimeRangesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
