/*
 * Supplies LogScreenUseCases to a Dagger graph by delegating to
 * LogScreenModule.provideLogScreenUseCases with a Context taken from a provider. The graph builds
 * the factory through create and then calls get whenever an instance is wanted. get pulls a
 * Context from the provider and hands it, with the stored module, to the static provide method,
 * which throws if the module returns null.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import android.content.Context;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogScreenUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LogScreenModule_ProvideLogScreenUseCasesFactory implements Factory<LogScreenUseCases> {
  private final LogScreenModule module;

  /**
   * This provider is queried on every get call, not once at construction, so the Context is
   * resolved only when use cases are actually built.
   */
  private final Provider<Context> contextProvider;

  public LogScreenModule_ProvideLogScreenUseCasesFactory(LogScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogScreenUseCases get() {
    return provideLogScreenUseCases(module, contextProvider.get());
  }

  public static LogScreenModule_ProvideLogScreenUseCasesFactory create(LogScreenModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new LogScreenModule_ProvideLogScreenUseCasesFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static LogScreenUseCases provideLogScreenUseCases(LogScreenModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogScreenUseCases(context));
  }

  public static LogScreenModule_ProvideLogScreenUseCasesFactory create(LogScreenModule module,
      Provider<Context> contextProvider) {
    return new LogScreenModule_ProvideLogScreenUseCasesFactory(module, contextProvider);
  }
}
