/*
 * Dagger factory that builds a new StickyBroadcast on every get() from four providers: a
 * BroadcastSource, a BroadcastUser, PassThroughBounds and an Android Handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StickyBroadcastFactory implements Factory {
  private final Provider<BroadcastSource> broadcastProvider;

  private final Provider<BroadcastUser> userProvider;

  private final Provider<PassThroughBounds> boundsProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so create() is the only way to get one; the providers are stored, not called.
   */
  private StickyBroadcastFactory(Provider<BroadcastSource> broadcastProvider,
      Provider<BroadcastUser> userProvider,
      Provider<PassThroughBounds> boundsProvider,
      Provider<Handler> handlerProvider) {
    this.broadcastProvider = broadcastProvider;
    this.userProvider = userProvider;
    this.boundsProvider = boundsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // Each provider is called once per get(), left to right, and the results go to StickyBroadcast
    // in field order.
    return new StickyBroadcast(broadcastProvider.get(), userProvider.get(), boundsProvider.get(), handlerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the holder-based factories in this package.
   */
  public static StickyBroadcastFactory create(Provider<BroadcastSource> broadcastProvider,
      Provider<BroadcastUser> userProvider,
      Provider<PassThroughBounds> boundsProvider,
      Provider<Handler> handlerProvider) {
    return new StickyBroadcastFactory(broadcastProvider, userProvider, boundsProvider, handlerProvider);
  }
}
