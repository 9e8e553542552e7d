package com.fenronor.jedai.core.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Follows the host app's activities: the app is visible while one of them is started. The SDK state
 * (SdkStateTracker) is re-evaluated on the JedAI handler at each change of visibility or of the host's switch.
 */
final class AppVisibilityTracker implements ActivityLifecycleTracker, Application.ActivityLifecycleCallbacks {
    private final Handler handler;
    private final HostSdkSwitch sdkSwitch;
    private final SdkStateTracker state;
    private int startedActivities;

    AppVisibilityTracker(Context context, Handler handler, HostSdkSwitch sdkSwitch, SdkStateTracker state) {
        this.handler = handler;
        this.sdkSwitch = sdkSwitch;
        this.state = state;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public SdkStateProvider getSdkStateProvider() {
        return state;
    }

    @Override
    public void setSdkEnabled(boolean enabled) {
        sdkSwitch.setEnabled(enabled);
        update();
    }

    private void update() {
        boolean visible = startedActivities > 0;
        handler.post(() -> state.setVisible(visible));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (++startedActivities == 1) update();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) update();
    }

    @Override public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(@NonNull Activity activity) { }
    @Override public void onActivityPaused(@NonNull Activity activity) { }
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
    @Override public void onActivityDestroyed(@NonNull Activity activity) { }
}
