package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new HandlerTask on every get(). Nothing here decides which thread the injected Handler
 * runs on; that comes from its provider.
 */
public final class HandlerTask_Factory implements Factory {
  private final Provider<ListenerSource> listenerSource;

  private final Provider<SatelliteStatusDispatcher> statusDispatcher;

  private final Provider<PassThroughBounds> passThroughBounds;

  private final Provider<Handler> handler;

  private HandlerTask_Factory(
      Provider<ListenerSource> listenerSource,
      Provider<SatelliteStatusDispatcher> statusDispatcher,
      Provider<PassThroughBounds> passThroughBounds,
      Provider<Handler> handler) {
    this.listenerSource = listenerSource;
    this.statusDispatcher = statusDispatcher;
    this.passThroughBounds = passThroughBounds;
    this.handler = handler;
  }

  @Override
  public final Object get() {
    // All four providers are queried on each call, so scoped bindings are shared while unscoped
    // ones yield fresh objects.
    return new HandlerTask(
        listenerSource.get(), statusDispatcher.get(), passThroughBounds.get(), handler.get());
  }

  public static HandlerTask_Factory create(
      Provider<ListenerSource> listenerSource,
      Provider<SatelliteStatusDispatcher> statusDispatcher,
      Provider<PassThroughBounds> passThroughBounds,
      Provider<Handler> handler) {
    return new HandlerTask_Factory(listenerSource, statusDispatcher, passThroughBounds, handler);
  }
}
