/*
 * Runs the inherited login flow unchanged, then subscribes to AppsFlyer deep links once the
 * parent's onCreate has finished.
 */
package com.gallevex.login;

import android.os.Bundle;

import com.belnenor.pangousa.app.analytics.AppsFlyerHelper;

public class LoginActivityV3 extends LoginActivityV2 {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        AppsFlyerHelper.subscribeForDeepLink();
    }
}
