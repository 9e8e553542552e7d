package com.fenronor.jedai.core.internal;

/** Events handed to the event listeners; {@link Manifest} is the manifest event, {@link Size} the size event. */
public interface JedAIEvents {
    interface Manifest extends JedAIEvents {
    }

    /** The size event; {@link SizeEventListener} receives it. */
    interface Size extends JedAIEvents {
    }
}
