/*
 * Builds a StickyOrderedBroadcast from a StickyBroadcastCallback listener and a
 * StickyBroadcastRemover. Both are resolved from their providers on every get, so each call
 * produces a new sender.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StickyOrderedBroadcastSenderFactory implements Factory {
  private final Provider<StickyBroadcastCallback> listenerProvider;

  private final Provider<StickyBroadcastRemover> removerProvider;

  private StickyOrderedBroadcastSenderFactory(Provider<StickyBroadcastCallback> listenerProvider,
      Provider<StickyBroadcastRemover> removerProvider) {
    this.listenerProvider = listenerProvider;
    this.removerProvider = removerProvider;
  }

  public static StickyOrderedBroadcastSenderFactory create(
      Provider<StickyBroadcastCallback> listenerProvider, Provider<StickyBroadcastRemover> removerProvider) {
    return new StickyOrderedBroadcastSenderFactory(listenerProvider, removerProvider);
  }

  @Override
  public Object get() {
    // The listener is resolved before the remover, and the constructor argument order follows that
    // sequence.
    return new StickyOrderedBroadcast(listenerProvider.get(), removerProvider.get());
  }
}
