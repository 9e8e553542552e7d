package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() returns a new AiQueue per call.
 */
public final class AiQueueFactory implements Factory {
  private final Provider<ListenerSource> queueSourceProvider;

  private final Provider<IntentForwarder> forwarderProvider;

  private final Provider<UnionMerger> mergerProvider;

  private final Provider<Handler> handlerProvider;

  private AiQueueFactory(Provider<ListenerSource> queueSourceProvider,
      Provider<IntentForwarder> forwarderProvider,
      Provider<UnionMerger> mergerProvider, Provider<Handler> handlerProvider) {
    this.queueSourceProvider = queueSourceProvider;
    this.forwarderProvider = forwarderProvider;
    this.mergerProvider = mergerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get(){
    // ListenerSource, IntentForwarder, UnionMerger and Handler are resolved in that order on each
    // call. Two queues share instances only if those providers are scoped.
    return new AiQueue(queueSourceProvider.get(), forwarderProvider.get(), mergerProvider.get(), handlerProvider.get());
  }

  public static AiQueueFactory create(Provider<ListenerSource> queueSourceProvider,
      Provider<IntentForwarder> forwarderProvider,
      Provider<UnionMerger> mergerProvider,
      Provider<Handler> handlerProvider) {
      return new AiQueueFactory(queueSourceProvider, forwarderProvider, mergerProvider, handlerProvider);
  }
}
