/*
 * Sends app analytics to several SDKs and attaches diagnostic keys to crash reports. The
 * constructor sets up GoogleAnalyticsManager and the BraveMex SDK. After that, each event, screen
 * view, user id or user property is sent to Firebase, UXCam, BraveMex, AppsFlyer, Fenronor or
 * Mixpanel, depending on the method. Event names are passed through sanitizeEventName before they
 * reach the SDKs. The int setUserProperty overload finishes by calling the String overload, so one
 * property reaches several SDKs in a fixed order. logFireBaseUserInfo reads the current user from
 * GallevexData and uses the stored context for device state.
 */
package com.belnenor.pangousa.app.analytics;

import crash.CrashReporter;

import app.session.GallevexData;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravemex.core.CustomEventBuilder;
import com.bravemex.core.SDK;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.R;
import com.uxcam.UXCam;

import app.ui.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Set by the constructor and used only by logFireBaseUserInfo, for the power service, the
     * package name and resources. Other methods take their own Context or use
     * GallevexApplication.instance.
     */
    public Context context;

    /**
     * Both init calls run every time a tracker is built, so creating a tracker also sets up
     * GoogleAnalyticsManager and BraveMex with the given context.
     */
    public AnalyticsTracker(Context context) {
        this.context = context;
        GoogleAnalyticsManager.init(context);
        SDK.init(context);
    }

    /**
     * The order matters: " - " is replaced before single spaces, otherwise "a - b" would become
     * "a_-_b". For example, "Open Map - (Beta) Screen" becomes "Open Map_(Beta) Screen", then
     * "Open Map_Beta Screen", then "open_map_beta_screen". Only these characters are changed.
     * Names are cut to 40 characters, so two long names with the same first 40 characters are
     * reported as one event. A null name throws.
     */
    public final String sanitizeEventName(String event) {
        event = event.replace(" - ", "_");
        event = event.replace("(", "");
        event = event.replace(")", "");
        event = event.replace(" ", "_");
        event = event.toLowerCase();
        if (event.length() > 40) {
            event = event.substring(0, 40);
        }
        return event;
    }

    /**
     * Sends one event with a single string parameter to Firebase, UXCam and BraveMex under the
     * sanitized name, while Logger gets the raw name.
     */
    public void logEvent(String event, String paramType, String paramValue, Context context) {
        // Firebase
        Bundle bundle = new Bundle();
        bundle.putString(paramType, paramValue);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The name is sanitized separately for each SDK. The function is deterministic, so all
        // three SDKs receive the same name.
        mFirebaseAnalytics.logEvent(sanitizeEventName(event), bundle);


        //UXCam
        Map<String, Object> params = new HashMap<>();
        params.put(paramType, paramValue);
        UXCam.logEvent(sanitizeEventName(event), params);

        // BraveMex
        SDK.track(new CustomEventBuilder(sanitizeEventName(event)) {{
            // Double-brace initialization creates an anonymous subclass whose initializer adds the
            // property to the builder.
            put(paramType, paramValue); // Add custom properties
        }});

        Logger.log(event);
    }

    /**
     * When a user is loaded, identity fields and cms_* flags go to the crash reporter, UXCam,
     * BraveMex and, through setUserProperty, Fenronor and Firebase. SDK version keys, the power
     * keys and istest are set whether or not a user is loaded. GallevexData.getGallevexUser() is
     * called again for each field instead of being held in a local.
     */
    public void logFireBaseUserInfo() {
        if (GallevexData.getGallevexUser() != null) {
            crash.CrashReporter.getInstance().setCustomKey("account_id", GallevexData.getGallevexUser().account_id);
            crash.CrashReporter.getInstance().setCustomKey("account_num", GallevexData.getGallevexUser().account_num);
            crash.CrashReporter.getInstance().setCustomKey("city", GallevexData.getGallevexUser().city);
            crash.CrashReporter.getInstance().setCustomKey("isProUser", GallevexData.getGallevexUser().isGallevexProUser());
            // account_type is "Business" when isBusinessAccount() is true and "Private" otherwise.
            crash.CrashReporter.getInstance().setCustomKey("account_type", GallevexData.getGallevexUser().isBusinessAccount() ? "Business" : "Private");

            UXCam.setUserProperty("account_id", GallevexData.getGallevexUser().account_id);
            UXCam.setUserProperty("account_num", GallevexData.getGallevexUser().account_num);
            UXCam.setUserProperty("city", GallevexData.getGallevexUser().city);
            UXCam.setUserProperty("isProUser", GallevexData.getGallevexUser().isGallevexProUser());
            UXCam.setUserProperty("account_type", GallevexData.getGallevexUser().isBusinessAccount() ? "Business" : "Private");
            // Each flag is sent as 1 or 0. cms_added_vehicle is 1 only when carsStatus is non-null
            // and not empty. cms_dcb is 1 only when post_paid_payment equals 2, so a value of 1
            // gives 0.
            UXCam.setUserProperty("cms_payment", GallevexData.getGallevexUser().canPark > 0 ? 1 : 0);
            UXCam.setUserProperty("cms_added_vehicle", GallevexData.getGallevexUser().carsStatus != null && GallevexData.getGallevexUser().carsStatus.size() > 0 ? 1 : 0);
            UXCam.setUserProperty("cms_dcb", GallevexData.getGallevexUser().post_paid_payment == 2 ? 1 : 0);

            // BraveMex takes string values, so numbers and booleans are turned into text with +
            // "", e.g. true becomes "true".
            Map<String, String> customProperties = new HashMap<>();
            customProperties.put("account_id", GallevexData.getGallevexUser().account_id + "");
            customProperties.put("account_num", GallevexData.getGallevexUser().account_num);
            customProperties.put("isProUser", GallevexData.getGallevexUser().isGallevexProUser() + "");
            customProperties.put("city", GallevexData.getGallevexUser().city);
            customProperties.put("account_type", GallevexData.getGallevexUser().isBusinessAccount() ? "Business" : "Private");
            customProperties.put("cms_payment", GallevexData.getGallevexUser().canPark() ? "1" : "0");
            customProperties.put("cms_added_vehicle", GallevexData.getGallevexUser().carsStatus != null && GallevexData.getGallevexUser().carsStatus.size() > 0 ? "1" : "0");
            customProperties.put("cms_dcb", GallevexData.getGallevexUser().post_paid_payment == 2 ? "1" : "0");

            // The BraveMex identity is the prefixed phone number, not the id passed to setUserId.
            SDK.identify(GallevexData.getGallevexUser().getPhoneNumberWithPrefix(), customProperties);

            // These calls go through the int overload, so each flag reaches Fenronor, UXCam and
            // Firebase, both as an int and as text.
            setUserProperty("cms_payment", GallevexData.getGallevexUser().canPark() ? 1 : 0, GallevexApplication.instance);
            setUserProperty("cms_added_vehicle", GallevexData.getGallevexUser().carsStatus != null && GallevexData.getGallevexUser().carsStatus.size() > 0 ? 1 : 0, GallevexApplication.instance);
            setUserProperty("cms_dcb", GallevexData.getGallevexUser().post_paid_payment == 2 ? 1 : 0, GallevexApplication.instance);
            // cms_park is the inverse of isFirstTime: a value of 1 gives 0, and any other value
            // gives 1.
            setUserProperty("cms_park", GallevexData.getGallevexUser().isFirstTime == 1 ? 0 : 1, GallevexApplication.instance);
        }
        // Most version keys are fixed literals. The AppsFlyer and UXCam keys are read from the
        // libraries at run time.
        crash.CrashReporter.getInstance().setCustomKey("RenlaZa", "2.2.0");
        crash.CrashReporter.getInstance().setCustomKey("MapbBox_Maps", "11.12.4");
        crash.CrashReporter.getInstance().setCustomKey("MapbBox_Navigation", "3.9.4");
        crash.CrashReporter.getInstance().setCustomKey("Crashlytics", "19.4.4");
        crash.CrashReporter.getInstance().setCustomKey("Firebase", "21.0.0");
        crash.CrashReporter.getInstance().setCustomKey("AppsFlyer", AppsFlyerLib.getInstance().getSdkVersion());
        crash.CrashReporter.getInstance().setCustomKey("MixPanel", "8.2.0");
        crash.CrashReporter.getInstance().setCustomKey("BraveMex", "1.33.10");
        crash.CrashReporter.getInstance().setCustomKey("UXCam", com.uxcam.UXCam.getSdkVersionInfo());


        // The version arrives through a callback, so the Fenronor key may be set after this method
        // returns.
        FenronorApi.getVersion(new OnSuccess<String>() {
            @Override
            public void accept(String s) {
                crash.CrashReporter.getInstance().setCustomKey("Fenronor", s);
            }
        });


        // Each check below sits in its own try. If one fails, only its stack trace is printed,
        // that key stays unset, and the method goes on.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        try {
            if (powerManager.isPowerSaveMode()) {
                crash.CrashReporter.getInstance().setCustomKey("PowerSaverMode", "true");
            } else {
                crash.CrashReporter.getInstance().setCustomKey("PowerSaverMode", "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String packageName = context.getPackageName();
            // The value is the inverse of the call: "false" means the app is exempt from battery
            // optimizations.
            if (powerManager.isIgnoringBatteryOptimizations(packageName))
                crash.CrashReporter.getInstance().setCustomKey("BatteryOptimization", "false");
            else {
                crash.CrashReporter.getInstance().setCustomKey("BatteryOptimization", "true");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The boolean resource is sent as 1 or 0 through the int overload, so istest reaches
        // Fenronor, UXCam and Firebase.
        setUserProperty("istest", context.getResources().getBoolean(R.bool.istest) ? 1 : 0, GallevexApplication.instance);
    }


    /**
     * Only writes to Logger; no analytics SDK receives the fragment name.
     */
    @Deprecated
    public void logFragment(String fragment) {
        Logger.log(fragment);
    }


    /**
     * The screen name is sent raw, without sanitizeEventName, to all five SDKs. screenClass is
     * used only by Firebase.
     */
    public void logScreenView(String screenName, String screenClass) {
        // Fenronor
        FenronorApi.enterPage(screenName);

        // UXCam
        UXCam.tagScreenName(screenName);

        // Appsflyer
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("screen_name", screenName);
        // AppsFlyer and Firebase use GallevexApplication.instance instead of a passed-in context.
        AppsFlyerLib.getInstance().logEvent(GallevexApplication.instance, "screen_view", eventValue);

        // Firebase
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        FirebaseAnalytics.getInstance(GallevexApplication.instance).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Mixpanel
        JSONObject screenViewProperties = new JSONObject();
        try {
            screenViewProperties.put("screen_name", screenName);
            // The JSONObject overload of track does not flush, so this method flushes right after
            // it. If put throws, both track and flush are skipped.
            MixpanelHelper.track("screen_view", screenViewProperties);
            MixpanelHelper.flush();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The same id goes to Firebase, BraveMex and UXCam. For AppsFlyer it is prefixed with
     * "account_num:" when a user is loaded, e.g. "123:abc".
     */
    public void setUserId(String uniqueId, Context context) {
        FirebaseAnalytics.getInstance(context).setUserId(uniqueId);
        SDK.identify(uniqueId);
        com.uxcam.UXCam.setUserIdentity(uniqueId);
        if (GallevexData.getGallevexUser() != null)
            AppsFlyerLib.getInstance().setCustomerUserId(GallevexData.getGallevexUser().account_num + ":" + uniqueId);
        else
            AppsFlyerLib.getInstance().setCustomerUserId(uniqueId);
    }

    /**
     * Writes the value as a string to Fenronor, UXCam and Firebase.
     */
    public void setUserProperty(String propertyName, String value, Context context) {
        // Both overloads end here, so this is the only place where Firebase receives user
        // properties.
        FenronorApi.setUserDefinedString(propertyName, value);
        com.uxcam.UXCam.setUserProperty(propertyName, value);
        FirebaseAnalytics.getInstance(context).setUserProperty(propertyName, value);
    }

    /**
     * Fenronor and UXCam get the integer first. The string overload then writes the same name again
     * as text and also sets it in Firebase, e.g. 1 becomes "1".
     */
    public void setUserProperty(String propertyName, int value, Context context) {
        FenronorApi.setUserDefinedInteger(propertyName, value);
        com.uxcam.UXCam.setUserProperty(propertyName, value);
        setUserProperty(propertyName, Integer.toString(value), context);
    }

    /**
     * Variant with no parameters: Firebase gets an empty bundle, and every SDK except Logger
     * receives the sanitized name.
     */
    public void logEvent(String event, Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(sanitizeEventName(event), new Bundle());
        com.uxcam.UXCam.logEvent(sanitizeEventName(event));
        Logger.log(event);
        SDK.track(new CustomEventBuilder(sanitizeEventName(event)));
    }
}
