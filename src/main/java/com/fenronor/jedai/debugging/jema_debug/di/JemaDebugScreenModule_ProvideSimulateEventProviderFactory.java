/*
 * Supplies a SimulateOptionsEventProvider by combining a SimulateOptionsCreator and a
 * SimulateEventCreator through the module's provideSimulateEventProvider. Both creators are held
 * as providers and read only when get() runs, so constructing this factory builds nothing. In
 * DaggerJemaComponent both creator providers and this factory are wrapped in DoubleCheck. One
 * options creator and one event creator therefore back the single instance that
 * CampaignDetailsViewModel receives.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateEventProviderFactory implements Factory<SimulateOptionsEventProvider> {
  private final JemaDebugScreenModule module;

  // In the component its value is made from the builder's Context, so this factory depends on that
  // Context indirectly.
  private final Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider;

  // Needs no inputs of its own in the component, only the module.
  private final Provider<SimulateEventCreator> simulateEventCreatorProvider;

  public JemaDebugScreenModule_ProvideSimulateEventProviderFactory(JemaDebugScreenModule module,
      Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    this.module = module;
    this.simulateOptionsCreatorProvider = simulateOptionsCreatorProvider;
    this.simulateEventCreatorProvider = simulateEventCreatorProvider;
  }

  @Override
  public SimulateOptionsEventProvider get() {
    // The options creator is fetched before the event creator, matching the argument order of the
    // module method.
    return provideSimulateEventProvider(module, simulateOptionsCreatorProvider.get(), simulateEventCreatorProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateEventProviderFactory create(
      JemaDebugScreenModule module,
      javax.inject.Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      javax.inject.Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    // This overload takes javax.inject providers and adapts both before storing them.
    return new JemaDebugScreenModule_ProvideSimulateEventProviderFactory(module, Providers.asDaggerProvider(simulateOptionsCreatorProvider), Providers.asDaggerProvider(simulateEventCreatorProvider));
  }

  public static JemaDebugScreenModule_ProvideSimulateEventProviderFactory create(
      JemaDebugScreenModule module, Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    return new JemaDebugScreenModule_ProvideSimulateEventProviderFactory(module, simulateOptionsCreatorProvider, simulateEventCreatorProvider);
  }

  public static SimulateOptionsEventProvider provideSimulateEventProvider(
      JemaDebugScreenModule instance, SimulateOptionsCreator creator,
      SimulateEventCreator eventCreator) {
    // Null results from the module are rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventProvider(creator, eventCreator));
  }
}
