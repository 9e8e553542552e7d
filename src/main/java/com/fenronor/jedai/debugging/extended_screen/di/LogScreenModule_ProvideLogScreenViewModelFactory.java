/*
 * Supplies LogScreenViewModel to a Dagger graph by passing LogScreenUseCases from a provider into
 * LogScreenModule.provideLogScreenViewModel. Each get call resolves the use cases first and only
 * then calls the module, so building the view model needs the use-case binding to be resolvable. A
 * null return from the module throws instead of being injected, and this class keeps no built
 * instance between calls.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogScreenUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.LogScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LogScreenModule_ProvideLogScreenViewModelFactory implements Factory<LogScreenViewModel> {
  private final LogScreenModule module;

  private final Provider<LogScreenUseCases> useCasesProvider;

  public LogScreenModule_ProvideLogScreenViewModelFactory(LogScreenModule module,
      Provider<LogScreenUseCases> useCasesProvider) {
    this.module = module;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public LogScreenViewModel get() {
    return provideLogScreenViewModel(module, useCasesProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider so the field always holds the
   * Dagger Provider type; the other overload stores its argument unchanged.
   */
  public static LogScreenModule_ProvideLogScreenViewModelFactory create(LogScreenModule module,
      javax.inject.Provider<LogScreenUseCases> useCasesProvider) {
    return new LogScreenModule_ProvideLogScreenViewModelFactory(module, Providers.asDaggerProvider(useCasesProvider));
  }

  public static LogScreenViewModel provideLogScreenViewModel(LogScreenModule instance,
      LogScreenUseCases useCases) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogScreenViewModel(useCases));
  }

  public static LogScreenModule_ProvideLogScreenViewModelFactory create(LogScreenModule module,
      Provider<LogScreenUseCases> useCasesProvider) {
    return new LogScreenModule_ProvideLogScreenViewModelFactory(module, useCasesProvider);
  }
}
