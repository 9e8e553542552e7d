/*
 * Receives activity-transition broadcasts from the Google Play services location API. It injects
 * its dependencies, starts the SDK, and then forwards each transition event to
 * ActivityTransitionManager.
 */
package com.fenronor.jedai.core.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.ActivityTransitionManager;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

public class TransitionBroadcastReceiver extends BroadcastReceiver {

    /**
     * Expected to be set by the inject call in onReceive before any event is dispatched.
     */
    public ActivityTransitionManager transitionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        try {
            if (!ActivityTransitionResult.hasResult(intent)) return;
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result == null) return;
            // Without an injector the broadcast is dropped, so transitionManager is never used
            // unset.
            if (JedAIApiWrapperThreadSafe.getInstance().getInjector() == null) return;
            JedAIApiWrapperThreadSafe.getInstance().getInjector().inject(this);
            JedAIApiWrapperThreadSafe.getInstance().start();
            for (ActivityTransitionEvent activityTransitionEvent : result.getTransitionEvents()) {
                transitionManager.dispatchEvent(activityTransitionEvent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
