/*
 * Supplies a JemaRepo that the module builds from three inputs: the JedAIJema API, a SourceMapper
 * and a CampaignModelFakeMapper. Each input comes from its own provider, is fetched anew on every
 * get(), and is passed in that order to provideJemaRepo. The component wraps this factory in
 * DoubleCheck, so get() runs there only once.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideJemaRepoFactory implements Factory<JemaRepo> {
  private final JemaDebugScreenModule module;

  // Cached in the component, so every repository built here would share one API object.
  private final Provider<JedAIJema> jemaApiProvider;

  private final Provider<SourceMapper> sourceMapperProvider;

  private final Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider;

  public JemaDebugScreenModule_ProvideJemaRepoFactory(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider,
      Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider) {
    this.module = module;
    this.jemaApiProvider = jemaApiProvider;
    this.sourceMapperProvider = sourceMapperProvider;
    this.campaignModelFakeMapperProvider = campaignModelFakeMapperProvider;
  }

  @Override
  public JemaRepo get() {
    // Calls the three providers in argument order. The API provider is cached in the component,
    // while the two mapper providers are plain factories whose results are not cached here.
    return provideJemaRepo(module, jemaApiProvider.get(), sourceMapperProvider.get(), campaignModelFakeMapperProvider.get());
  }

  public static JemaDebugScreenModule_ProvideJemaRepoFactory create(JemaDebugScreenModule module,
      javax.inject.Provider<JedAIJema> jemaApiProvider,
      javax.inject.Provider<SourceMapper> sourceMapperProvider,
      javax.inject.Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider) {
    // Each javax.inject provider is converted with asDaggerProvider, so both create overloads fill
    // the same field types.
    return new JemaDebugScreenModule_ProvideJemaRepoFactory(module, Providers.asDaggerProvider(jemaApiProvider), Providers.asDaggerProvider(sourceMapperProvider), Providers.asDaggerProvider(campaignModelFakeMapperProvider));
  }

  public static JemaDebugScreenModule_ProvideJemaRepoFactory create(JemaDebugScreenModule module,
      Provider<JedAIJema> jemaApiProvider, Provider<SourceMapper> sourceMapperProvider,
      Provider<CampaignModelFakeMapper> campaignModelFakeMapperProvider) {
    return new JemaDebugScreenModule_ProvideJemaRepoFactory(module, jemaApiProvider, sourceMapperProvider, campaignModelFakeMapperProvider);
  }

  public static JemaRepo provideJemaRepo(JemaDebugScreenModule instance, JedAIJema jema,
      SourceMapper mapper, CampaignModelFakeMapper fakeMapper) {
    // This static form builds a repository without a factory object. A null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideJemaRepo(jema, mapper, fakeMapper));
  }
}
