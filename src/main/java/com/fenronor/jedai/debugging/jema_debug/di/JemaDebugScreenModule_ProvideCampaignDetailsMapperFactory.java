/*
 * Supplies a CampaignDetailsUiMapper by calling the module's provideCampaignDetailsMapper with a
 * Context read from the stored provider on each get(). The two create overloads accept either a
 * javax.inject or a Dagger provider. The static provideCampaignDetailsMapper rejects a null
 * result.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory implements Factory<CampaignDetailsUiMapper> {
  private final JemaDebugScreenModule module;

  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    // Nothing is cached here. DaggerJemaComponent wraps this factory in DoubleCheck, so the module
    // method runs once per component.
    return provideCampaignDetailsMapper(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory create(
      JemaDebugScreenModule module, javax.inject.Provider<Context> contextProvider) {
    // Adapts the javax.inject provider to Dagger's Provider type before storing it.
    return new JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(module, contextProvider);
  }

  public static CampaignDetailsUiMapper provideCampaignDetailsMapper(JemaDebugScreenModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignDetailsMapper(context));
  }
}
