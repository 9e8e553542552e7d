/*
 * Builds CampaignDetailsUiMapper instances for dependency injection and keeps only a Context
 * provider as state. The provider is read on each get() call, so every call builds a new mapper.
 */
package com.fenronor.jedai.debugging.jema_debug.model;


import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CampaignDetailsUiMapper_Factory implements Factory<CampaignDetailsUiMapper> {
  private final Provider<Context> contextProvider;

  public CampaignDetailsUiMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    return newInstance(contextProvider.get());
  }

  public static CampaignDetailsUiMapper_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // The javax.inject overload wraps its provider through Providers.asDaggerProvider, and the
    // other overload stores the given provider as is.
    return new CampaignDetailsUiMapper_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CampaignDetailsUiMapper_Factory create(Provider<Context> contextProvider) {
    return new CampaignDetailsUiMapper_Factory(contextProvider);
  }

  /**
   * Builds the mapper straight from a Context without any provider.
   */
  public static CampaignDetailsUiMapper newInstance(Context context) {
    return new CampaignDetailsUiMapper(context);
  }
}
