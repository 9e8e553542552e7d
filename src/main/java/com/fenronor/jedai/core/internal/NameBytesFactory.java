/*
 * Dagger factory that builds a new NameBytes from the provided Context on each get(); create only
 * stores the provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class NameBytesFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider<Context> contextProvider;

  private NameBytesFactory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NameBytesFactory create(dagger.internal.Provider<Context> contextProvider) {
    return new NameBytesFactory(contextProvider);
  }

  @Override
  public Object get() {
    // The Context is fetched when get() runs, not when the factory is created.
    return new NameBytes(contextProvider.get());
  }
}
