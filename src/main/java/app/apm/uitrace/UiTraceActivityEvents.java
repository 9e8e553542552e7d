/*
 * Static entry points for activity lifecycle stages and app foreground and background changes,
 * each taking an APMUiTraceActivityCallbacks object plus the activity and timing data for that
 * stage. Every method body is empty, so a call returns at once and none of its arguments,
 * including the callback, is read or changed. No state is held and no call order is enforced,
 * since nothing runs.
 */
package app.apm.uitrace;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.instabug.apm.model.EventTimeMetricCapture;
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks;

/**
 * Final class that has only static methods and no fields, so callers use it without an instance.
 */
public final class UiTraceActivityEvents {

    public static void onAppForeground(APMUiTraceActivityCallbacks callback) {
    }

    /**
     * The creation-stage methods take both an EventTimeMetricCapture and a raw millisecond time,
     * and the body uses neither.
     */
    public static void onActivityCreated(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, Bundle savedInstanceState, @NonNull EventTimeMetricCapture timeMetricCapture, long timeMillis) {
    }

    public static void onActivityStarted(APMUiTraceActivityCallbacks callback, @NonNull Activity activity) {
    }

    public static void onActivityResumed(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivitySaveInstanceState(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, Bundle outState, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityPaused(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityStopped(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityPreCreated(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, Bundle savedInstanceState, @NonNull EventTimeMetricCapture timeMetricCapture, long timeMillis) {
    }

    public static void onActivityDestroyed(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityPreStopped(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityPostStarted(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture, long timeMillis) {
    }

    /**
     * Of the lifecycle-stage methods, this one and onActivityStarted take no time capture, and the
     * focus method takes only a boolean.
     */
    public static void onActivityPreSaveInstanceState(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull Bundle outState) {
    }

    public static void onActivityPostPaused(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, @NonNull EventTimeMetricCapture timeMetricCapture) {
    }

    public static void onActivityFocusChanged(APMUiTraceActivityCallbacks callback, @NonNull Activity activity, boolean hasFocus) {
    }

    /**
     * Pairs with onAppForeground, and like it takes only the callback.
     */
    public static void onAppBackground(APMUiTraceActivityCallbacks callback) {
    }
}
