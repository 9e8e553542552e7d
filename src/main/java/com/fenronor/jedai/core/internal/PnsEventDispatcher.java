package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.pns.PnsEvent;
import com.fenronor.jedai.common.pns.PnsEventListener;

import org.jetbrains.annotations.NotNull;

public interface PnsEventDispatcher {
    /**
     * Starts dispatching events
     */
    void start();

    /**
     * Stops dispatching events
     */
    void stop();

    /**
     * Fired when event arrives
     */
    void onEvent(@NotNull PnsEvent event);

    /**
     * Register event listener to the dispatcher
     */
    void addListener(@NotNull PnsEventListener listener);

    /**
     * Remove event listener from the dispatcher
     */
    void removeListener(@NotNull PnsEventListener listener);
}
