/*
 * Starts and stops activity-transition updates on an ActivityRecognitionClient, delivered through
 * a PendingIntent, and returns Play services Task results.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.Task;

import org.jetbrains.annotations.NotNull;

public interface TransitionUpdater {
    public Task<Void> request(ActivityRecognitionClient client, @NotNull ActivityTransitionRequest transitionRequest, PendingIntent pendingIntent);

    public Task<Void> remove(ActivityRecognitionClient client, PendingIntent pendingIntent);
}
