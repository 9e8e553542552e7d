/*
 * Supplies ToolScreenViewModel to a Dagger graph by handing ToolsUseCases from a provider to
 * ToolsScreenModule.provideToolsScreenViewModel. The module method is named for the tools screen
 * while the bound type is ToolScreenViewModel. Each get call resolves the use cases, then calls
 * the module, then null-checks the result; this class keeps no instance.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ToolsUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ToolsScreenModule_ProvideToolsScreenViewModelFactory implements Factory<ToolScreenViewModel> {
  private final ToolsScreenModule module;

  private final Provider<ToolsUseCases> useCasesProvider;

  public ToolsScreenModule_ProvideToolsScreenViewModelFactory(ToolsScreenModule module,
      Provider<ToolsUseCases> useCasesProvider) {
    this.module = module;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public ToolScreenViewModel get() {
    return provideToolsScreenViewModel(module, useCasesProvider.get());
  }

  /**
   * Accepts a javax.inject provider and converts it with Providers.asDaggerProvider, whereas the
   * later overload stores a Dagger provider directly; both pass the same module through to the
   * constructor.
   */
  public static ToolsScreenModule_ProvideToolsScreenViewModelFactory create(
      ToolsScreenModule module,
      javax.inject.Provider<ToolsUseCases> useCasesProvider) {
    return new ToolsScreenModule_ProvideToolsScreenViewModelFactory(module, Providers.asDaggerProvider(useCasesProvider));
  }

  public static ToolScreenViewModel provideToolsScreenViewModel(ToolsScreenModule instance,
      ToolsUseCases useCases) {
    return Preconditions.checkNotNullFromProvides(instance.provideToolsScreenViewModel(useCases));
  }

  public static ToolsScreenModule_ProvideToolsScreenViewModelFactory create(
      ToolsScreenModule module, Provider<ToolsUseCases> useCasesProvider) {
    return new ToolsScreenModule_ProvideToolsScreenViewModelFactory(module, useCasesProvider);
  }
}
