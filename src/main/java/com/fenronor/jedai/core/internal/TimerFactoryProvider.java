/*
 * Dagger factory whose get() returns whatever EncryptedStrings.provideTimerFactory produces. It
 * passes in the current PlaybackConfig and lazy handles to a DefaultTimerFactory and a
 * PlaybackTimerFactory. The constructor is private, so instances come only through create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimerFactoryProvider implements Factory {

  private final EncryptedStrings encryptedStrings;

  private final Provider<PlaybackConfig> playbackConfigProvider;

  private final Provider<DefaultTimerFactory> defaultTimerFactoryProvider;

  private final Provider<PlaybackTimerFactory> playbackTimerFactoryProvider;

  private TimerFactoryProvider(
      EncryptedStrings encryptedStrings,
      Provider<PlaybackConfig> playbackConfigProvider,
      Provider<DefaultTimerFactory> defaultTimerFactoryProvider,
      Provider<PlaybackTimerFactory> playbackTimerFactoryProvider) {
    this.encryptedStrings = encryptedStrings;
    this.playbackConfigProvider = playbackConfigProvider;
    this.defaultTimerFactoryProvider = defaultTimerFactoryProvider;
    this.playbackTimerFactoryProvider = playbackTimerFactoryProvider;
  }

  @Override
  public final Object get() {
    // The PlaybackConfig is read at once, while DoubleCheck.lazy defers each candidate factory
    // until its Lazy.get() is called and then caches it, so a candidate the method never asks for
    // is never constructed. New Lazy wrappers are made on every get(), so that caching lasts one
    // call only. A null result makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        encryptedStrings.provideTimerFactory(
            playbackConfigProvider.get(),
            DoubleCheck.lazy(defaultTimerFactoryProvider),
            DoubleCheck.lazy(playbackTimerFactoryProvider)));
  }

  public static TimerFactoryProvider create(
      EncryptedStrings encryptedStrings,
      Provider<PlaybackConfig> playbackConfigProvider,
      Provider<DefaultTimerFactory> defaultTimerFactoryProvider,
      Provider<PlaybackTimerFactory> playbackTimerFactoryProvider) {
      return new TimerFactoryProvider(encryptedStrings, playbackConfigProvider, defaultTimerFactoryProvider, playbackTimerFactoryProvider);
  }
}
