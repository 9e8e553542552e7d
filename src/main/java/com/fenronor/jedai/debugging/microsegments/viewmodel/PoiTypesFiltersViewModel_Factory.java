/*
 * Creates PoiTypesFiltersViewModel instances from a single Context provider. get fetches a Context
 * on each call and passes it to newInstance. The javax.inject create overload first wraps its
 * provider with Providers.asDaggerProvider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;


import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PoiTypesFiltersViewModel_Factory implements Factory<PoiTypesFiltersViewModel> {
  private final Provider<Context> contextProvider;

  public PoiTypesFiltersViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PoiTypesFiltersViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PoiTypesFiltersViewModel_Factory create(Provider<Context> contextProvider) {
    return new PoiTypesFiltersViewModel_Factory(contextProvider);
  }

  public static PoiTypesFiltersViewModel_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new PoiTypesFiltersViewModel_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static PoiTypesFiltersViewModel newInstance(Context context) {
    return new PoiTypesFiltersViewModel(context);
  }
}
