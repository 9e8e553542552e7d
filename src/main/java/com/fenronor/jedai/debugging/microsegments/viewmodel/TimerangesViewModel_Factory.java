/*
 * Creates TimerangesViewModel instances for Dagger. get asks the stored Context provider for a
 * value on each call and passes it to newInstance. Either create overload can build the factory,
 * and the javax.inject one wraps its provider first.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;


import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TimerangesViewModel_Factory implements Factory<TimerangesViewModel> {
  private final Provider<Context> contextProvider;

  public TimerangesViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerangesViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static TimerangesViewModel_Factory create(Provider<Context> contextProvider) {
    return new TimerangesViewModel_Factory(contextProvider);
  }

  public static TimerangesViewModel_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new TimerangesViewModel_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static TimerangesViewModel newInstance(Context context) {
    return new TimerangesViewModel(context);
  }
}
