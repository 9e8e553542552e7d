/*
 * Supplies SegmentUseCases to a Dagger graph from MSScreenModule.provideMicroSegmentsUseCases,
 * passing it a SegmentRepository resolved through a provider. The bound type is SegmentUseCases
 * although the module method uses the micro-segments name. get resolves the repository on each
 * call and returns whatever the module builds, after rejecting null.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SegmentUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MSScreenModule_ProvideMicroSegmentsUseCasesFactory implements Factory<SegmentUseCases> {
  private final MSScreenModule module;

  /**
   * Resolved on each get rather than captured once, so the repository is only requested when use
   * cases are built.
   */
  private final Provider<SegmentRepository> repositoryProvider;

  public MSScreenModule_ProvideMicroSegmentsUseCasesFactory(MSScreenModule module,
      Provider<SegmentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SegmentUseCases get() {
    return provideMicroSegmentsUseCases(module, repositoryProvider.get());
  }

  /**
   * Wraps a javax.inject provider into the Dagger Provider type the constructor requires.
   */
  public static MSScreenModule_ProvideMicroSegmentsUseCasesFactory create(MSScreenModule module,
      javax.inject.Provider<SegmentRepository> repositoryProvider) {
    return new MSScreenModule_ProvideMicroSegmentsUseCasesFactory(module, Providers.asDaggerProvider(repositoryProvider));
  }

  public static SegmentUseCases provideMicroSegmentsUseCases(MSScreenModule instance,
      SegmentRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideMicroSegmentsUseCases(repository));
  }

  public static MSScreenModule_ProvideMicroSegmentsUseCasesFactory create(MSScreenModule module,
      Provider<SegmentRepository> repositoryProvider) {
    return new MSScreenModule_ProvideMicroSegmentsUseCasesFactory(module, repositoryProvider);
  }
}
