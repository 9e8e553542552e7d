package com.fenronor.jedai.core.internal;

/** A state observed by {@link ModeStateObserver}; {@link Mode} is what {@link ModeChangeListener} receives. */
public interface ModeState {
    interface Mode {
    }
}
