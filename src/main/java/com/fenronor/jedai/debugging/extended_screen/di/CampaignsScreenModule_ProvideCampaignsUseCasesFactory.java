/*
 * Supplies CampaignsUseCases by reading an Android Context from a provider and passing it to
 * CampaignsScreenModule.provideCampaignsUseCases. get() repeats the context lookup and module call
 * each time. The static helper holds the module call and its null check, so the component and
 * get() share one path.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import android.content.Context;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CampaignsScreenModule_ProvideCampaignsUseCasesFactory implements Factory<CampaignsUseCases> {
  private final CampaignsScreenModule module;

  private final Provider<Context> contextProvider;

  public CampaignsScreenModule_ProvideCampaignsUseCasesFactory(CampaignsScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
public CampaignsUseCases get() {
    // The context is read only when use cases are requested, not when the factory is built.
    return provideCampaignsUseCases(module, contextProvider.get());
  }

  public static CampaignsScreenModule_ProvideCampaignsUseCasesFactory create(
      CampaignsScreenModule module, javax.inject.Provider<Context> contextProvider) {
    return new CampaignsScreenModule_ProvideCampaignsUseCasesFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static CampaignsScreenModule_ProvideCampaignsUseCasesFactory create(
      CampaignsScreenModule module, Provider<Context> contextProvider) {
    return new CampaignsScreenModule_ProvideCampaignsUseCasesFactory(module, contextProvider);
  }

  public static CampaignsUseCases provideCampaignsUseCases(CampaignsScreenModule instance,
      Context context) {
    // A null result from the module method becomes a NullPointerException here, naming the
    // provides method as the source.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsUseCases(context));
  }
}
