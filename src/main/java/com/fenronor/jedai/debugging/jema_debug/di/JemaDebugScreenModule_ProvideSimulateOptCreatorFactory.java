/*
 * Supplies a SimulateOptionsCreator by passing a Context to the module's
 * provideSimulateOptCreator. The Context is read from its provider only inside get(), not when the
 * factory is created. The component wraps this factory in DoubleCheck, so one creator is made per
 * component.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateOptCreatorFactory implements Factory<SimulateOptionsCreator> {
  private final JemaDebugScreenModule module;

  // In DaggerJemaComponent this is an InstanceFactory over the builder's Context, so every get()
  // yields that same Context.
  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimulateOptionsCreator get() {
    // Reads the Context and hands it to the static helper, which calls the module.
    return provideSimulateOptCreator(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateOptCreatorFactory create(
      JemaDebugScreenModule module, javax.inject.Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static JemaDebugScreenModule_ProvideSimulateOptCreatorFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(module, contextProvider);
  }

  public static SimulateOptionsCreator provideSimulateOptCreator(JemaDebugScreenModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateOptCreator(context));
  }
}
