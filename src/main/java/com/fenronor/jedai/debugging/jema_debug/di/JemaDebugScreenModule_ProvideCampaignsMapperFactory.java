/*
 * Supplies a CampaignsUiModelMapper straight from the module's no-argument provideCampaignsMapper,
 * either through get() or through the static helper. The module given to create is kept and used
 * for every call.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideCampaignsMapperFactory implements Factory<CampaignsUiModelMapper> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideCampaignsMapperFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public CampaignsUiModelMapper get() {
    // Calls the module on every get(). Caching to one instance comes only from the DoubleCheck
    // wrapper in DaggerJemaComponent.
    return provideCampaignsMapper(module);
  }

  public static JemaDebugScreenModule_ProvideCampaignsMapperFactory create(
      JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideCampaignsMapperFactory(module);
  }

  public static CampaignsUiModelMapper provideCampaignsMapper(JemaDebugScreenModule instance) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsMapper());
  }
}
