/*
 * Turns a SegmentRepositoryImpl into the SegmentRepository interface type through
 * DebuggingScreenModule.provideSegmentRepository. get() pulls an implementation from its provider
 * and passes it to the static helper, which calls the module and rejects null. The component wraps
 * this factory in DoubleCheck, which is why its unscoped implementation provider still yields one
 * repository per component.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.data.repository.SegmentRepositoryImpl;
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebuggingScreenModule_ProvideSegmentRepositoryFactory implements Factory<SegmentRepository> {
  private final DebuggingScreenModule module;

  private final Provider<SegmentRepositoryImpl> repositoryProvider;

  public DebuggingScreenModule_ProvideSegmentRepositoryFactory(DebuggingScreenModule module,
      Provider<SegmentRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
public SegmentRepository get() {
    // Each call asks for a new implementation; without a caching wrapper, every get yields a
    // different repository.
    return provideSegmentRepository(module, repositoryProvider.get());
  }

  public static DebuggingScreenModule_ProvideSegmentRepositoryFactory create(
      DebuggingScreenModule module,
      javax.inject.Provider<SegmentRepositoryImpl> repositoryProvider) {
    // Adapts a javax.inject provider to the Dagger provider type before delegating to the
    // constructor.
    return new DebuggingScreenModule_ProvideSegmentRepositoryFactory(module, Providers.asDaggerProvider(repositoryProvider));
  }

  public static DebuggingScreenModule_ProvideSegmentRepositoryFactory create(
      DebuggingScreenModule module, Provider<SegmentRepositoryImpl> repositoryProvider) {
    return new DebuggingScreenModule_ProvideSegmentRepositoryFactory(module, repositoryProvider);
  }

  public static SegmentRepository provideSegmentRepository(DebuggingScreenModule instance,
      SegmentRepositoryImpl repository) {
    // Throws a NullPointerException if the module returns null, so the segment screen never
    // receives a missing repository.
    return Preconditions.checkNotNullFromProvides(instance.provideSegmentRepository(repository));
  }
}
