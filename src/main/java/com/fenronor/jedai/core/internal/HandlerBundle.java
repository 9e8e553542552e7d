package com.fenronor.jedai.core.internal;

import android.os.Handler;
import com.fenronor.jedai.common.playback.PlaybackConfig;

/** Built by HandlerBundleFactory from two handlers, the activity type store, the callback registry, the transition updater and the playback config. */
public final class HandlerBundle {
    private final Handler handler;
    private final Handler secondHandler;
    private final ActivityTypeStore activityTypeStore;
    private final CallbackRegistry callbackRegistry;
    private final TransitionUpdater transitionUpdater;
    private final PlaybackConfig playbackConfig;

    public HandlerBundle(Handler handler, Handler secondHandler, ActivityTypeStore activityTypeStore, CallbackRegistry callbackRegistry, TransitionUpdater transitionUpdater, PlaybackConfig playbackConfig) {
        this.handler = handler;
        this.secondHandler = secondHandler;
        this.activityTypeStore = activityTypeStore;
        this.callbackRegistry = callbackRegistry;
        this.transitionUpdater = transitionUpdater;
        this.playbackConfig = playbackConfig;
    }
}
