/*
 * Dagger factory that produces a fresh diagnosis-package JedAIFileProvider on each get() call from
 * the injected Android Context. The fully qualified name is needed because a different class
 * called JedAIFileProvider sits in this package.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIFileProviderFactory implements Factory {
  private final Provider<Context> contextProvider;

  private JedAIFileProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static JedAIFileProviderFactory getVersion(Provider<Context> contextProvider) {
    return new JedAIFileProviderFactory(contextProvider);
  }

  @Override
  public final Object get() {
    return new com.fenronor.jedai.core.diagnosis.JedAIFileProvider(contextProvider.get());
  }
}
