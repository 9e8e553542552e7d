/*
 * Wraps a single static MixpanelAPI instance. init must run first, because every other method
 * calls that instance and would throw NullPointerException while it is null. Most track overloads
 * flush right after tracking. The JSONObject overload does not flush, so callers pair it with
 * flush().
 */
package com.belnenor.pangousa.app.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.belnenor.pangousa.app.R;

import app.ui.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelHelper {
    public static MixpanelAPI mixpanelInstance;

    public static void init(Context context) {
        // The token comes from string resources. The third argument turns on Mixpanel's automatic
        // events.
        mixpanelInstance = MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token), true);
    }

    public static void track(GeneralAnalytics.AnalyticsEvent event) {
        mixpanelInstance.track(event.getName());
        mixpanelInstance.flush();
    }

    public static void track(String event) {
        mixpanelInstance.track(event);
        mixpanelInstance.flush();
    }

    public static void track(String event, String reason) {
        JSONObject properties = new JSONObject();
        try {
            // If put fails, the exception is logged and the event is still tracked without the
            // reason.
            properties.put("reason", reason);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        mixpanelInstance.track(event, properties);
        mixpanelInstance.flush();
    }

    /**
     * No flush here; the event waits in Mixpanel's queue until the next flush.
     */
    public static void track(String event, JSONObject properties) {
        mixpanelInstance.track(event, properties);
    }

    public static void flush() {
        mixpanelInstance.flush();
    }

    public static void identifyUser(String id) {
        mixpanelInstance.identify(id);
    }

    public static void reset() {
        mixpanelInstance.reset();
    }
}
