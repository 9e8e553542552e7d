package com.fenronor.jedai.core.internal;

/** Events handed to the event listeners; {@link Manifest} is the manifest event. */
public interface JedAIEvents {
    interface Manifest extends JedAIEvents {
    }
}
