/*
 * Supplies a CampaignsScreenViewModel by taking CampaignsUseCases from a provider and passing them
 * to CampaignsScreenModule.provideCampaignsScreenModule. An instance stores the module and the
 * use-case provider and runs that path in get(). The static helper at the end is the single place
 * where the module is called, so the component can skip the factory object and pass use cases it
 * already holds.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignsUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.CampaignsScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CampaignsScreenModule_ProvideCampaignsScreenModuleFactory implements Factory<CampaignsScreenViewModel> {
  private final CampaignsScreenModule module;

  private final Provider<CampaignsUseCases> useCasesProvider;

  public CampaignsScreenModule_ProvideCampaignsScreenModuleFactory(CampaignsScreenModule module,
      Provider<CampaignsUseCases> useCasesProvider) {
    this.module = module;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
public CampaignsScreenViewModel get() {
    // Each call returns a fresh view model; whether the use cases are shared depends only on how
    // the passed provider caches them.
    return provideCampaignsScreenModule(module, useCasesProvider.get());
  }

  public static CampaignsScreenModule_ProvideCampaignsScreenModuleFactory create(
      CampaignsScreenModule module,
      javax.inject.Provider<CampaignsUseCases> useCasesProvider) {
    // Converts a javax.inject provider into the Dagger provider type before storing it.
    return new CampaignsScreenModule_ProvideCampaignsScreenModuleFactory(module, Providers.asDaggerProvider(useCasesProvider));
  }

  public static CampaignsScreenModule_ProvideCampaignsScreenModuleFactory create(
      CampaignsScreenModule module, Provider<CampaignsUseCases> useCasesProvider) {
    return new CampaignsScreenModule_ProvideCampaignsScreenModuleFactory(module, useCasesProvider);
  }

  public static CampaignsScreenViewModel provideCampaignsScreenModule(CampaignsScreenModule instance,
      CampaignsUseCases useCases) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing view model fails here instead of later inside the screen.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsScreenModule(useCases));
  }
}
