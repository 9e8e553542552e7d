/*
 * Connects the app to AppsFlyer: it starts the SDK, receives deep links and logs named events.
 * Deep-link results are kept in one static DeepLinkHandler, which both getters return and which
 * clearDeepLinkData resets to null. init must run before the SDK is used. subscribeForDeepLink
 * registers a listener that, for each link found, builds a new handler from the link's host,
 * campaign id and city and hands it the route.
 */
package com.belnenor.pangousa.app.analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.R;

import app.deeplink.DeepLinkHandler;

import app.ui.DebugLog;

public class AppsFlyerHelper {

    /**
     * Null until a deep link is found or after clearDeepLinkData. Each link found replaces it.
     */
    public static DeepLinkHandler deepLinkData;

    public static DeepLinkHandler getCurrentDeepLinkData() {
        return deepLinkData;
    }

    public static void setDeepLinkData(DeepLinkHandler deepLinkData) {
        AppsFlyerHelper.deepLinkData = deepLinkData;
    }

    public static void clearDeepLinkData() {
        AppsFlyerHelper.deepLinkData = null;
    }

    public static DeepLinkHandler getDeepLinkData() {
        return deepLinkData;
    }

    public static void init(Context context) {
        AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();
        appsflyer.setDebugLog(false);
        // Passing null for the conversion listener means no install-conversion callback is
        // registered. The dev key is read from string resources.
        appsflyer.init(context.getString(R.string.appsflyer_dev_key), null, context.getApplicationContext());
        // start is called after init, which configures the SDK first.
        appsflyer.start(context);
    }

    public static void subscribeForDeepLink() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    try {
                        // fails when no deep link object was delivered
                        String message = "The DeepLink data is: " + deepLinkObj.toString();
                    } catch (Exception e) {
                        // This returns before a new handler is created, so any earlier
                        // deepLinkData stays in place.
                        return;
                    }
                    boolean isDeferred = deepLinkObj.isDeferred();
                    // The handler is stored before the values are read. If reading throws, the
                    // return below leaves this new handler without an action, and with the
                    // campaign id only if it was already set.
                    setDeepLinkData(new DeepLinkHandler());
                    String host;
                    String city;
                    try {
                        // The link's deep-link value is preferred. The "host" parameter is used
                        // only when that value is empty.
                        host = deepLinkObj.getDeepLinkValue();
                        if (TextUtils.isEmpty(host)) {
                            host = deepLinkObj.getStringValue("host");
                        }
                        getCurrentDeepLinkData().campaignId = deepLinkObj.getStringValue("cID");
                        // When no cID parameter is present, the campaign id is taken from the
                        // host's own query string, e.g. host "park?cID=42" gives "42".
                        if (TextUtils.isEmpty(getCurrentDeepLinkData().campaignId) && host != null && host.contains("?")) {
                            Uri uri = Uri.parse(host);
                            getCurrentDeepLinkData().campaignId = uri.getQueryParameter("cID");
                        }
                        city = deepLinkObj.getStringValue("city");
                        String message = "The DeepLink will route to: " + host;
                    } catch (Exception e) {
                        return;
                    }
                    // The whole host string, query included, is passed as the action.
                    getCurrentDeepLinkData().setFromAction(host, GallevexApplication.instance);
                    // A city is applied only when one was supplied and is not empty.
                    if (!TextUtils.isEmpty(city)) {
                        getCurrentDeepLinkData().parkInCity(city);
                    }
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                } else {
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    String message = "There was an error getting Deep Link data: " + dlError.toString();
                }
            }
        });
    }

    /**
     * The event is sent by name only, with no values.
     */
    public static void traceEvent(Context context, GeneralAnalytics.AnalyticsEvent event) {
        DebugLog.debug("AnyPark_ApsFlrMng", "traceEvent() called with: event = [" + event + "]");
        AppsFlyerLib.getInstance().logEvent(context, event.getName(), null);
    }

    public static void traceEvent(Context context, String event) {
        DebugLog.debug("AnyPark_ApsFlrMng", "traceEvent() called with: event = [" + event + "]");
        AppsFlyerLib.getInstance().logEvent(context, event, null);
    }
}
