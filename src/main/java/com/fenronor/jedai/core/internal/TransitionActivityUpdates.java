package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.SystemClock;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.common.SystemTime;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;

/**
 * Turns the activity transitions that Play services delivers (TransitionBroadcastReceiver ->
 * ActivityTransitionManager) into stored activities: entering an activity closes the open one and opens
 * a new one of the entered type (Play services' DetectedActivity type); exiting it closes it.
 */
final class TransitionActivityUpdates implements ActivityUpdatesManager, ActivityTransitionListener {
    private final ActivityTransitionManager transitionManager;
    private final ActivityRepository activities;
    private final SystemTime systemTime;

    TransitionActivityUpdates(Context context, ActivityRepository activities, SystemTime systemTime) {
        this.transitionManager = new ActivityTransitionManager(context);
        this.activities = activities;
        this.systemTime = systemTime;
        transitionManager.addListener(this);
    }

    @Override
    public ActivityTransitionManager getTransitionManager() {
        return transitionManager;
    }

    @Override
    public void onTransitionEvent(ActivityTransitionEvent event) {
        long at = systemTime.currentTimeMillis()
                - (SystemClock.elapsedRealtime() - event.getElapsedRealTimeNanos() / 1_000_000L);
        long local = at + systemTime.getCurrentTimezoneOffset();
        Activity open = activities.getLast();
        if (open != null && open.getStopTimestamp() == 0) {
            boolean exitsOpen = event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT
                    && event.getActivityType() == open.getActivityType();
            if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER || exitsOpen) {
                open.setStopTimestamp(at);
                open.setStopTimestampLocal(local);
                activities.update(open.getId(), open);
            }
        }
        if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
            Activity entered = new Activity();
            entered.setActivityType(event.getActivityType());
            entered.setStartTimestamp(at);
            entered.setStartTimestampLocal(local);
            activities.insert(entered);
        }
    }
}
