/*
 * Builds a MessageQueue on each get call, whatever the class name suggests, from a MessageInfo, a
 * ListenerSource, a BoundsCalculator and an Android Handler, each taken from its stored provider.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Provider;

public final class MessageAdapterFactory implements dagger.internal.Factory {
  private final Provider<MessageInfo> infoProvider;

  private final Provider<ListenerSource> sourceProvider;

  private final Provider<BoundsCalculator> boundsProvider;

  private final Provider<Handler> handlerProvider;

  private MessageAdapterFactory(Provider<MessageInfo> infoProvider, Provider<ListenerSource> sourceProvider,
      Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
    this.infoProvider = infoProvider;
    this.sourceProvider = sourceProvider;
    this.boundsProvider = boundsProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MessageAdapterFactory create(Provider<MessageInfo> infoProvider,
      Provider<ListenerSource> sourceProvider, Provider<BoundsCalculator> boundsProvider,
      Provider<Handler> handlerProvider) {
    return new MessageAdapterFactory(infoProvider, sourceProvider, boundsProvider, handlerProvider);
  }

  /**
   * The declared return type is Object, so the caller receives a MessageQueue only through a cast;
   * the four providers are queried in declaration order.
   */
  @Override
  public final Object get() {
    return new MessageQueue(infoProvider.get(), sourceProvider.get(), boundsProvider.get(), handlerProvider.get());
  }
}
