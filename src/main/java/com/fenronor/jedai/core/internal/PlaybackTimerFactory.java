package com.fenronor.jedai.core.internal;

/** Playback timer factory, picked by {@link EncryptedStrings} in playback mode. */
public interface PlaybackTimerFactory extends TimerFactory {
}
