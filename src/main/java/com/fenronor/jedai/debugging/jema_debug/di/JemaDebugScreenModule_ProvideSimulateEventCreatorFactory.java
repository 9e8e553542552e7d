/*
 * Supplies a SimulateEventCreator from the module's no-argument provideSimulateEventCreator. It
 * keeps only the module, and the component caches its result with DoubleCheck.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateEventCreatorFactory implements Factory<SimulateEventCreator> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public SimulateEventCreator get() {
    // Calls the module again on each get(), because this class keeps no instance.
    return provideSimulateEventCreator(module);
  }

  public static JemaDebugScreenModule_ProvideSimulateEventCreatorFactory create(
      JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(module);
  }

  public static SimulateEventCreator provideSimulateEventCreator(JemaDebugScreenModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventCreator());
  }
}
