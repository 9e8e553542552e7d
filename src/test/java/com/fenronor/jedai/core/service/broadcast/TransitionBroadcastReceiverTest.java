package com.fenronor.jedai.core.service.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B2: activity transitions that Play services broadcasts to the receiver become the stored current activity. */
@RunWith(RobolectricTestRunner.class)
public class TransitionBroadcastReceiverTest {
    private static Intent transitions(ActivityTransitionEvent... events) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TransitionBroadcastReceiver.class.getName());
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(List.of(events)), intent,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        return intent;
    }

    @Test
    public void enteredActivityIsStoredAndClosedOnExit() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        JedAI.getInstance().start(); // what the starter does once the key has passed
        long now = SystemClock.elapsedRealtimeNanos();

        app.sendBroadcast(transitions(new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
                ActivityTransition.ACTIVITY_TRANSITION_ENTER, now)));
        shadowOf(Looper.getMainLooper()).idle();
        Activity driving = JedAIApiWrapperThreadSafe.getInstance().getCurrentActivity();
        assertEquals(DetectedActivity.IN_VEHICLE, driving.getActivityType());
        assertEquals(0, driving.getStopTimestamp());

        app.sendBroadcast(transitions(new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
                ActivityTransition.ACTIVITY_TRANSITION_EXIT, now + 60_000_000_000L)));
        shadowOf(Looper.getMainLooper()).idle();
        Activity ended = JedAIApiWrapperThreadSafe.getInstance().getCurrentActivity();
        assertEquals(driving.getId(), ended.getId());
        assertNotEquals(0, ended.getStopTimestamp());
    }
}
