/*
 * Supplies MicroMomentViewModel to a Dagger graph through MMScreenModule.provideMMScreenViewModel,
 * given MomentsUseCases from a provider. A get call first asks the provider for the use cases,
 * then calls the module, then null-checks the result, so the use cases are always resolved before
 * the view model exists. No instance is cached here.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.MomentsUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MMScreenModule_ProvideMMScreenViewModelFactory implements Factory<MicroMomentViewModel> {
  private final MMScreenModule module;

  /**
   * Kept as a provider rather than resolved in the constructor, which defers creating the use
   * cases until get is called.
   */
  private final Provider<MomentsUseCases> useCasesProvider;

  public MMScreenModule_ProvideMMScreenViewModelFactory(MMScreenModule module,
      Provider<MomentsUseCases> useCasesProvider) {
    this.module = module;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public MicroMomentViewModel get() {
    return provideMMScreenViewModel(module, useCasesProvider.get());
  }

  public static MMScreenModule_ProvideMMScreenViewModelFactory create(MMScreenModule module,
      javax.inject.Provider<MomentsUseCases> useCasesProvider) {
    return new MMScreenModule_ProvideMMScreenViewModelFactory(module, Providers.asDaggerProvider(useCasesProvider));
  }

  public static MicroMomentViewModel provideMMScreenViewModel(MMScreenModule instance,
      MomentsUseCases useCases) {
    return Preconditions.checkNotNullFromProvides(instance.provideMMScreenViewModel(useCases));
  }

  /**
   * Stores the given Dagger provider as is, without the asDaggerProvider wrapping that the
   * javax.inject overload applies.
   */
  public static MMScreenModule_ProvideMMScreenViewModelFactory create(MMScreenModule module,
      Provider<MomentsUseCases> useCasesProvider) {
    return new MMScreenModule_ProvideMMScreenViewModelFactory(module, useCasesProvider);
  }
}
