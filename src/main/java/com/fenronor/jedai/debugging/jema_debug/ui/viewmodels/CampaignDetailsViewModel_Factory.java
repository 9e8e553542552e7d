/*
 * Builds CampaignDetailsViewModel instances for Dagger from three dependency providers: a
 * JemaRepo, a CampaignDetailsUiMapper and a SimulateOptionsEventProvider. The constructor keeps
 * the providers. Each get() pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor. Nothing is kept between calls, so every get() yields a
 * new view model.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;


import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CampaignDetailsViewModel_Factory implements Factory<CampaignDetailsViewModel> {
  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignDetailsUiMapper> uiMapperProvider;

  private final Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider;

  public CampaignDetailsViewModel_Factory(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.simulateOptionsEventProvider = simulateOptionsEventProvider;
  }

  @Override
  public CampaignDetailsViewModel get() {
    // The three values are drawn in order: repo, mapper, then event provider. Whether a value is
    // fresh or shared depends on the provider passed in, not on this class. An exception from any
    // provider leaves get() before the view model is built.
    return newInstance(repoProvider.get(), uiMapperProvider.get(), simulateOptionsEventProvider.get());
  }

  /**
   * This overload takes plain javax.inject providers and wraps each with
   * Providers.asDaggerProvider, so the fields always hold the Dagger provider type.
   */
  public static CampaignDetailsViewModel_Factory create(
      javax.inject.Provider<JemaRepo> repoProvider,
      javax.inject.Provider<CampaignDetailsUiMapper> uiMapperProvider,
      javax.inject.Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(uiMapperProvider), Providers.asDaggerProvider(simulateOptionsEventProvider));
  }

  /**
   * Java picks this more specific overload when the arguments are already Dagger providers, and
   * nothing is wrapped.
   */
  public static CampaignDetailsViewModel_Factory create(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel_Factory(repoProvider, uiMapperProvider, simulateOptionsEventProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, with no providers involved.
   */
  public static CampaignDetailsViewModel newInstance(JemaRepo repo,
      CampaignDetailsUiMapper uiMapper, SimulateOptionsEventProvider simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel(repo, uiMapper, simulateOptionsEventProvider);
  }
}
