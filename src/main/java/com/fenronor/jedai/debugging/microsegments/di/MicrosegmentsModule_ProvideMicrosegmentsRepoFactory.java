/*
 * Adapts the module's provideMicrosegmentsRepo method to Dagger's Factory interface. get() draws a
 * MicrosegmentsRepoImpl from the stored provider and passes it, with the module, to the static
 * provideMicrosegmentsRepo. That helper calls the module method and rejects a null result. Nothing
 * is cached here; DaggerMicrosegmentsComponent wraps this factory in DoubleCheck to keep a single
 * repo.
 */
package com.fenronor.jedai.debugging.microsegments.di;


import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MicrosegmentsModule_ProvideMicrosegmentsRepoFactory implements Factory<MicrosegmentsRepo> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider;

  public MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    this.module = module;
    this.microsegmentsRepoImplProvider = microsegmentsRepoImplProvider;
  }

  @Override
  public MicrosegmentsRepo get() {
    // Each call asks the impl provider again, so without outside scoping every get() can return a
    // different repo.
    return provideMicrosegmentsRepo(module, microsegmentsRepoImplProvider.get());
  }

  public static MicrosegmentsModule_ProvideMicrosegmentsRepoFactory create(MicrosegmentsModule module,
      javax.inject.Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    return new MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(module, Providers.asDaggerProvider(microsegmentsRepoImplProvider));
  }

  public static MicrosegmentsModule_ProvideMicrosegmentsRepoFactory create(MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    return new MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(module, microsegmentsRepoImplProvider);
  }

  public static MicrosegmentsRepo provideMicrosegmentsRepo(MicrosegmentsModule instance,
      MicrosegmentsRepoImpl microsegmentsRepoImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repo.
    return Preconditions.checkNotNullFromProvides(instance.provideMicrosegmentsRepo(microsegmentsRepoImpl));
  }
}
