/*
 * Supplies SegmentViewModel to a Dagger graph by calling MSScreenModule.provideMSScreenViewModel
 * with SegmentUseCases obtained from a provider. Resolution runs from get to the use-case
 * provider, then to the module method, then through a null check. Because this class holds only
 * the module and the provider, every get call reaches the module again.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SegmentUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.SegmentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MSScreenModule_ProvideMSScreenViewModelFactory implements Factory<SegmentViewModel> {
  private final MSScreenModule module;

  private final Provider<SegmentUseCases> useCasesProvider;

  public MSScreenModule_ProvideMSScreenViewModelFactory(MSScreenModule module,
      Provider<SegmentUseCases> useCasesProvider) {
    this.module = module;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public SegmentViewModel get() {
    return provideMSScreenViewModel(module, useCasesProvider.get());
  }

  public static MSScreenModule_ProvideMSScreenViewModelFactory create(MSScreenModule module,
      javax.inject.Provider<SegmentUseCases> useCasesProvider) {
    return new MSScreenModule_ProvideMSScreenViewModelFactory(module, Providers.asDaggerProvider(useCasesProvider));
  }

  /**
   * Static entry point that does the same work as get without needing a factory; a null from the
   * module method raises NullPointerException here rather than reaching the injection site.
   */
  public static SegmentViewModel provideMSScreenViewModel(MSScreenModule instance,
      SegmentUseCases useCases) {
    return Preconditions.checkNotNullFromProvides(instance.provideMSScreenViewModel(useCases));
  }

  public static MSScreenModule_ProvideMSScreenViewModelFactory create(MSScreenModule module,
      Provider<SegmentUseCases> useCasesProvider) {
    return new MSScreenModule_ProvideMSScreenViewModelFactory(module, useCasesProvider);
  }
}
