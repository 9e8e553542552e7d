/*
 * Dagger factory that builds a new AttributionTag on every get call, taking a Context, a TagSource
 * and an ApiKeyProvider from its three providers at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttributionTagFactory implements Factory<AttributionTag> {
  private final Provider<Context> contextProvider;

  private final Provider<TagSource> tagSourceProvider;

  private final Provider<ApiKeyProvider> apiKeyProvider;

  /**
   * Private, so instances come only from create, which just stores the three providers.
   */
  private AttributionTagFactory(Provider<Context> contextProvider,
      Provider<TagSource> tagSourceProvider, Provider<ApiKeyProvider> apiKeyProvider) {
    this.contextProvider = contextProvider;
    this.tagSourceProvider = tagSourceProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public AttributionTag get() {
    // The providers are read in constructor-argument order on each call, and this factory keeps no
    // tag between calls.
    return new AttributionTag(contextProvider.get(), tagSourceProvider.get(), apiKeyProvider.get());
  }

  public static AttributionTagFactory create(Provider<Context> contextProvider,
      Provider<TagSource> tagSourceProvider, Provider<ApiKeyProvider> apiKeyProvider) {
    return new AttributionTagFactory(contextProvider, tagSourceProvider, apiKeyProvider);
  }
}
