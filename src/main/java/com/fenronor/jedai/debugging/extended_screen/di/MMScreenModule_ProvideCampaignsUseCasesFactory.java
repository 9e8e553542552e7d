/*
 * Supplies MomentsUseCases to a Dagger graph from MMScreenModule.provideCampaignsUseCases, feeding
 * it a MomentsRepository resolved through a provider. The bound type is MomentsUseCases even
 * though the module method and this class carry the campaigns name. Every get call resolves the
 * repository again and calls the module again; nothing built is stored here.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.MomentsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MMScreenModule_ProvideCampaignsUseCasesFactory implements Factory<MomentsUseCases> {
  private final MMScreenModule module;

  private final Provider<MomentsRepository> repositoryProvider;

  public MMScreenModule_ProvideCampaignsUseCasesFactory(MMScreenModule module,
      Provider<MomentsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MomentsUseCases get() {
    return provideCampaignsUseCases(module, repositoryProvider.get());
  }

  public static MMScreenModule_ProvideCampaignsUseCasesFactory create(MMScreenModule module,
      javax.inject.Provider<MomentsRepository> repositoryProvider) {
    return new MMScreenModule_ProvideCampaignsUseCasesFactory(module, Providers.asDaggerProvider(repositoryProvider));
  }

  /**
   * Static so a caller holding a module and a repository can build the use cases without a factory
   * instance; throws NullPointerException if the module method returns null.
   */
  public static MomentsUseCases provideCampaignsUseCases(MMScreenModule instance,
      MomentsRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsUseCases(repository));
  }

  public static MMScreenModule_ProvideCampaignsUseCasesFactory create(MMScreenModule module,
      Provider<MomentsRepository> repositoryProvider) {
    return new MMScreenModule_ProvideCampaignsUseCasesFactory(module, repositoryProvider);
  }
}
