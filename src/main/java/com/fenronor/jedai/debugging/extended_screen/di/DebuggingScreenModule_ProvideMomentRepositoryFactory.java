/*
 * Turns a MomentsRepositoryImpl into the MomentsRepository interface type by passing it through
 * DebuggingScreenModule.provideMomentRepository. get() first asks the implementation provider for
 * an object, then hands it to the static helper, which calls the module and rejects a null result.
 * In the component the implementation provider is unscoped, so only the caching wrapper around
 * this factory keeps a single repository.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.data.repository.MomentsRepositoryImpl;
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebuggingScreenModule_ProvideMomentRepositoryFactory implements Factory<MomentsRepository> {
  private final DebuggingScreenModule module;

  private final Provider<MomentsRepositoryImpl> repositoryProvider;

  public DebuggingScreenModule_ProvideMomentRepositoryFactory(DebuggingScreenModule module,
      Provider<MomentsRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
public MomentsRepository get() {
    // Each call fetches an implementation anew; with an unscoped implementation provider, two
    // calls mean two repositories.
    return provideMomentRepository(module, repositoryProvider.get());
  }

  public static DebuggingScreenModule_ProvideMomentRepositoryFactory create(
      DebuggingScreenModule module,
      javax.inject.Provider<MomentsRepositoryImpl> repositoryProvider) {
    // Adapts a javax.inject provider so callers of either provider type reach the same
    // constructor.
    return new DebuggingScreenModule_ProvideMomentRepositoryFactory(module, Providers.asDaggerProvider(repositoryProvider));
  }

  public static DebuggingScreenModule_ProvideMomentRepositoryFactory create(
      DebuggingScreenModule module, Provider<MomentsRepositoryImpl> repositoryProvider) {
    return new DebuggingScreenModule_ProvideMomentRepositoryFactory(module, repositoryProvider);
  }

  public static MomentsRepository provideMomentRepository(DebuggingScreenModule instance,
      MomentsRepositoryImpl repository) {
    // A null from the module method becomes a NullPointerException here, before any screen uses
    // the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMomentRepository(repository));
  }
}
