/*
 * Supplies CompositeHolder instances to Dagger. The three providers given to create are kept, and
 * each get call pulls a list buffer, a timer handle and a byte source from them and passes them to
 * a new holder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class CompositeHolderFactory implements dagger.internal.Factory {
  private final Provider<DoubleListBuffer> doubleListProvider;

  private final Provider<TimerHandle> timerHandleProvider;

  private final Provider<ByteSource> byteSourceProvider;

  private CompositeHolderFactory(Provider<DoubleListBuffer> doubleListProvider,
      Provider<TimerHandle> timerHandleProvider, Provider<ByteSource> byteSourceProvider) {
    this.doubleListProvider = doubleListProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.byteSourceProvider = byteSourceProvider;
  }

  public static CompositeHolderFactory create(Provider<DoubleListBuffer> doubleListProvider,
      Provider<TimerHandle> timerHandleProvider, Provider<ByteSource> byteSourceProvider) {
    return new CompositeHolderFactory(doubleListProvider, timerHandleProvider, byteSourceProvider);
  }

  /**
   * The providers are queried in constructor order, so any that build lazily run as list, then
   * timer, then source on each call.
   */
  @Override
  public final Object get() {
    return new CompositeHolder(doubleListProvider.get(), timerHandleProvider.get(), byteSourceProvider.get());
  }
}
