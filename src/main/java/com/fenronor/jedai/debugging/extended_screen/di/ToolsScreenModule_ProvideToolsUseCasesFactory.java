/*
 * Supplies ToolsUseCases to a Dagger graph by calling ToolsScreenModule.provideToolsUseCases,
 * which takes no arguments, so this factory depends on nothing but the module. Each get call
 * invokes the module method again, and a null return throws NullPointerException rather than being
 * injected.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ToolsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsScreenModule_ProvideToolsUseCasesFactory implements Factory<ToolsUseCases> {
  private final ToolsScreenModule module;

  public ToolsScreenModule_ProvideToolsUseCasesFactory(ToolsScreenModule module) {
    this.module = module;
  }

  @Override
  public ToolsUseCases get() {
    return provideToolsUseCases(module);
  }

  public static ToolsScreenModule_ProvideToolsUseCasesFactory create(ToolsScreenModule module) {
    return new ToolsScreenModule_ProvideToolsUseCasesFactory(module);
  }

  public static ToolsUseCases provideToolsUseCases(ToolsScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideToolsUseCases());
  }
}
