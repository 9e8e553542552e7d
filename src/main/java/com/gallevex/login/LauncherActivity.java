/*
 * Routes app start to either the login screen or the main screen, depending on whether
 * GallevexData holds a user, and then closes itself. Before choosing, it sets four analytics user
 * properties that reflect the signed-in state. It copies the incoming intent's action and extras
 * onto the next activity's intent so that launch data reaches it. After starting that activity, it
 * logs Firebase user info and a screen view.
 */
package com.gallevex.login;

import app.session.GallevexData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallevex.MainActivityV2;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;

import app.fragment.AnalyticsManager;

public class LauncherActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker tracker = new AnalyticsTracker(this);
        Intent intent;
        // A null user means there is no stored session, so every signup property is reset to 0 and
        // the login flow starts.
        if (GallevexData.getGallevexUser() == null) {
            // cms
            tracker.setUserProperty("cms_registered", 0, this);
            tracker.setUserProperty("cms_signup_phone", 0, this);
            tracker.setUserProperty("cms_signup_code_success", 0, this);
            tracker.setUserProperty("cms_signup_code_failed", 0, this);

            intent = new Intent(this, LoginActivityV2.class);

            // Copy the action if present
            if (getIntent().getAction() != null) {
                // Only a non-null action is copied, so the new intent keeps its own default when
                // the launcher was started without one.
                intent.setAction(getIntent().getAction());
            }

            //Copy the extras if present
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }

            startActivity(intent);

        } else {
            // cms
            tracker.setUserProperty("cms_registered", 1, this);
            tracker.setUserProperty("cms_signup_phone", 1, this);
            tracker.setUserProperty("cms_signup_code_success", 1, this);
            // cms_signup_code_failed is 0 in both branches; only the other three properties differ
            // between signed-in and signed-out.
            tracker.setUserProperty("cms_signup_code_failed", 0, this);

            intent = new Intent(this, MainActivityV2.class);

            // Copy the action if present
            if (getIntent().getAction() != null) {
                intent.setAction(getIntent().getAction());
            }

            //Copy the extras if present
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }

            startActivity(intent);
        }
        AnalyticsManager.getInstance().getAnalytics().logFireBaseUserInfo();
        // Finishing keeps the launcher off the back stack, so pressing back from the next screen
        // does not return here.
        finish();

        // finish() only marks the activity for closing, so this screen view is still logged as
        // onCreate runs to the end.
        new AnalyticsTracker(this).logScreenView("Launcher Activity", "LauncherActivity");
    }


}
