/*
 * Dagger factory that obtains a HandlerThread from its provider and hands it to the HandlerCreator
 * to make a Handler. Each get() repeats both steps, so a fresh Handler is produced per call unless
 * the creator or provider reuse instances.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HandlerFactory
    implements Factory
{
  private final HandlerCreator handlerCreator;

  private final Provider<HandlerThread> threadProvider;

  private HandlerFactory(HandlerCreator handlerCreator,
      Provider<HandlerThread> threadProvider) {
    this.handlerCreator = handlerCreator;
    this.threadProvider = threadProvider;
  }

  public static HandlerFactory create(HandlerCreator handlerCreator,
      Provider<HandlerThread> threadProvider) {
    return new HandlerFactory(handlerCreator, threadProvider);
  }

  @Override
  public final Object get() {
    // The thread is fetched first because the creator needs it to build the Handler.
    Handler handlerInstance = handlerCreator.createHandler(threadProvider.get());
    // Throws NullPointerException if the creator returned null, since a provided binding may not
    // be null.
    return Preconditions.checkNotNullFromProvides(handlerInstance);
  }
}
