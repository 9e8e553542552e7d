/*
 * Builds CampaignsViewModel instances for Dagger from four providers: an Android Context, a
 * JemaRepo, a CampaignsUiModelMapper and a SourcePositionMapper. The constructor keeps the
 * providers. Each get() asks every provider for a value, in that order, and hands the values to
 * newInstance, which calls the view model constructor. Nothing is cached, so two get() calls make
 * two view models. Any sharing of the Context or the repo is up to the providers supplied.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;


import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CampaignsViewModel_Factory implements Factory<CampaignsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignsUiModelMapper> uiMapperProvider;

  private final Provider<SourcePositionMapper> sourcePositionMapperProvider;

  public CampaignsViewModel_Factory(Provider<Context> contextProvider, Provider<JemaRepo> repoProvider,
      Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.sourcePositionMapperProvider = sourcePositionMapperProvider;
  }

  @Override
  public CampaignsViewModel get() {
    // An exception thrown by any of the four providers leaves this method before a view model
    // exists.
    return newInstance(contextProvider.get(), repoProvider.get(), uiMapperProvider.get(), sourcePositionMapperProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so the fields
   * always hold the Dagger provider type.
   */
  public static CampaignsViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<JemaRepo> repoProvider,
      javax.inject.Provider<CampaignsUiModelMapper> uiMapperProvider,
      javax.inject.Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    return new CampaignsViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(uiMapperProvider), Providers.asDaggerProvider(sourcePositionMapperProvider));
  }

  /**
   * Java picks this overload when the arguments are already Dagger providers, and no wrapping is
   * done.
   */
  public static CampaignsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<JemaRepo> repoProvider, Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    return new CampaignsViewModel_Factory(contextProvider, repoProvider, uiMapperProvider, sourcePositionMapperProvider);
  }

  /**
   * get() delegates here, so a change to the view model constructor only needs this call and get()
   * to be adjusted.
   */
  public static CampaignsViewModel newInstance(Context context, JemaRepo repo,
      CampaignsUiModelMapper uiMapper, SourcePositionMapper sourcePositionMapper) {
    return new CampaignsViewModel(context, repo, uiMapper, sourcePositionMapper);
  }
}
