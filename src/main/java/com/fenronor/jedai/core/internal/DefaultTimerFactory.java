package com.fenronor.jedai.core.internal;

/** Regular timer factory, picked by {@link EncryptedStrings} outside playback mode. */
public interface DefaultTimerFactory extends TimerFactory {
}
