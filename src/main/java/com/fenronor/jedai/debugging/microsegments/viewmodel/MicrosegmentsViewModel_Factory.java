/*
 * Creates MicrosegmentsViewModel instances from two providers, one for a Context and one for a
 * MicrosegmentsRepo. Each get call queries both providers and passes the results to newInstance,
 * which just calls the constructor. The javax.inject create overload wraps each provider with
 * Providers.asDaggerProvider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;


import android.content.Context;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MicrosegmentsViewModel_Factory implements Factory<MicrosegmentsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MicrosegmentsRepo> repoProvider;

  public MicrosegmentsViewModel_Factory(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MicrosegmentsViewModel get() {
    // Java evaluates arguments left to right, so the context provider is queried before the repo
    // provider, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static MicrosegmentsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    return new MicrosegmentsViewModel_Factory(contextProvider, repoProvider);
  }

  public static MicrosegmentsViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MicrosegmentsRepo> repoProvider) {
    return new MicrosegmentsViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(repoProvider));
  }

  public static MicrosegmentsViewModel newInstance(Context context, MicrosegmentsRepo repo) {
    return new MicrosegmentsViewModel(context, repo);
  }
}
