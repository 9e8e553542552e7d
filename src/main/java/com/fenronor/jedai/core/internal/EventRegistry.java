package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;

/** Registers event listeners for the event types of a config. */
public interface EventRegistry {
    void registerListener(JedAIEventListener listener, EventConfig config);

    void unregisterListener(JedAIEventListener listener);
}
