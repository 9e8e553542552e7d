/*
 * Supplies the JedAIJema instance by asking the module's provideJemaApi, with no input besides the
 * module. DaggerJemaComponent caches the result, so the repository factory receives one instance.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideJemaApiFactory implements Factory<JedAIJema> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideJemaApiFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public JedAIJema get() {
    return provideJemaApi(module);
  }

  public static JemaDebugScreenModule_ProvideJemaApiFactory create(JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideJemaApiFactory(module);
  }

  public static JedAIJema provideJemaApi(JemaDebugScreenModule instance) {
    // Throws NullPointerException when provideJemaApi returns null, instead of passing null on to
    // the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideJemaApi());
  }
}
