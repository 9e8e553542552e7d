/*
 * Dagger factory whose get() returns whatever EncryptedStrings.provideTimerHandle produces. It
 * passes in the current PlaybackConfig and lazy handles to a BaseNotifier and a
 * PlaybackTimerHandle. The constructor is private, so instances come only through create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimerHandleFactory implements Factory {

  private final EncryptedStrings encryptedStrings;

  private final Provider<PlaybackConfig> playbackConfigProvider;

  private final Provider<BaseNotifier> notifierProvider;

  private final Provider<PlaybackTimerHandle> playbackTimerHandleProvider;

  private TimerHandleFactory(
      EncryptedStrings encryptedStrings,
      Provider<PlaybackConfig> playbackConfigProvider,
      Provider<BaseNotifier> notifierProvider,
      Provider<PlaybackTimerHandle> playbackTimerHandleProvider) {
    this.encryptedStrings = encryptedStrings;
    this.playbackConfigProvider = playbackConfigProvider;
    this.notifierProvider = notifierProvider;
    this.playbackTimerHandleProvider = playbackTimerHandleProvider;
  }

  @Override
  public final Object get() {
    // The config is read immediately, while each DoubleCheck.lazy wrapper builds its candidate on
    // first Lazy.get() and reuses it afterwards. A candidate never requested is never constructed,
    // and fresh wrappers are created on each call. A null result triggers NullPointerException
    // from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        encryptedStrings.provideTimerHandle(
            playbackConfigProvider.get(),
            DoubleCheck.lazy(notifierProvider),
            DoubleCheck.lazy(playbackTimerHandleProvider)));
  }

  public static TimerHandleFactory create(
      EncryptedStrings encryptedStrings,
      Provider<PlaybackConfig> playbackConfigProvider,
      Provider<BaseNotifier> notifierProvider,
      Provider<PlaybackTimerHandle> playbackTimerHandleProvider) {
      return new TimerHandleFactory(encryptedStrings, playbackConfigProvider, notifierProvider, playbackTimerHandleProvider);
  }
}
