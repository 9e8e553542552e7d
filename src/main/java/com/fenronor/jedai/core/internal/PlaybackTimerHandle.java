package com.fenronor.jedai.core.internal;

/** Playback timer handle, picked by {@link EncryptedStrings} in playback mode. */
public interface PlaybackTimerHandle extends TimerHandle {
}
