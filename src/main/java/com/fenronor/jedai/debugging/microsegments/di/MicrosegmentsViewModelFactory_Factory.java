/*
 * Builds MicrosegmentsViewModelFactory objects for Dagger. It hands them five view model providers
 * (microsegments, time ranges, more, POI type filters, edit stat) rather than view models. get()
 * passes the providers themselves into newInstance and calls get() on none of them, so building
 * the factory creates no view model. The two create overloads differ only in whether javax.inject
 * providers are first wrapped with Providers.asDaggerProvider.
 */
package com.fenronor.jedai.debugging.microsegments.di;


import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MicrosegmentsViewModelFactory_Factory implements Factory<MicrosegmentsViewModelFactory> {
  private final Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

  private final Provider<TimerangesViewModel> timerangesViewModelProvider;

  private final Provider<MoreViewModel> moreViewModelProvider;

  private final Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

  private final Provider<EditStatViewModel> editStatViewModelProvider;

  public MicrosegmentsViewModelFactory_Factory(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      Provider<EditStatViewModel> editStatViewModelProvider) {
    this.microsegmentsViewModelProvider = microsegmentsViewModelProvider;
    this.timerangesViewModelProvider = timerangesViewModelProvider;
    this.moreViewModelProvider = moreViewModelProvider;
    this.poiTypesFiltersViewModelProvider = poiTypesFiltersViewModelProvider;
    this.editStatViewModelProvider = editStatViewModelProvider;
  }

  /**
   * Each call builds a new MicrosegmentsViewModelFactory. In DaggerMicrosegmentsComponent this
   * runs once per component, because only the DoubleCheck-wrapped module factory calls it.
   */
  @Override
  public MicrosegmentsViewModelFactory get() {
    // The factory receives providers rather than their values. When a provider is unscoped, as all
    // five are in DaggerMicrosegmentsComponent, each request the factory makes of it yields a new
    // view model.
    return newInstance(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
  }

  public static MicrosegmentsViewModelFactory_Factory create(
      javax.inject.Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      javax.inject.Provider<TimerangesViewModel> timerangesViewModelProvider,
      javax.inject.Provider<MoreViewModel> moreViewModelProvider,
      javax.inject.Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      javax.inject.Provider<EditStatViewModel> editStatViewModelProvider) {
    // Each javax.inject provider is wrapped, so the fields always hold the Dagger provider type.
    return new MicrosegmentsViewModelFactory_Factory(Providers.asDaggerProvider(microsegmentsViewModelProvider), Providers.asDaggerProvider(timerangesViewModelProvider), Providers.asDaggerProvider(moreViewModelProvider), Providers.asDaggerProvider(poiTypesFiltersViewModelProvider), Providers.asDaggerProvider(editStatViewModelProvider));
  }

  public static MicrosegmentsViewModelFactory_Factory create(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      Provider<EditStatViewModel> editStatViewModelProvider) {
    // Java picks this overload for arguments that are already Dagger providers, and they are
    // stored unchanged.
    return new MicrosegmentsViewModelFactory_Factory(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
  }

  /**
   * The parameters are typed javax.inject.Provider, yet get() passes its dagger.internal.Provider
   * fields straight in. This works because the Dagger type extends the javax type, and no wrapping
   * or unwrapping happens.
   */
  public static MicrosegmentsViewModelFactory newInstance(
      javax.inject.Provider<MicrosegmentsViewModel> microsegmentsViewModel,
      javax.inject.Provider<TimerangesViewModel> timerangesViewModel,
      javax.inject.Provider<MoreViewModel> moreViewModel,
      javax.inject.Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModel,
      javax.inject.Provider<EditStatViewModel> editStatViewModel) {
    return new MicrosegmentsViewModelFactory(microsegmentsViewModel, timerangesViewModel, moreViewModel, poiTypesFiltersViewModel, editStatViewModel);
  }
}
