package com.fenronor.jedai.core.internal;

/** Requests and removes activity-recognition updates; shared by TimelineManager and JedAIApiCore. */
public interface ActivityUpdatesManager {
    /** The manager whose delivered transitions (TransitionBroadcastReceiver) become stored activities. */
    ActivityTransitionManager getTransitionManager();
}
