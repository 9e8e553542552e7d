package com.belnenor.pangousa.app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** B4: the install-referrer broadcast, as the store sends it to the app, reaches the campaign tracking with its referrer. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {
    @Test
    public void referrerIsHandedToCampaignTracking() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=leaflet&utm_campaign=spring");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        ShadowLooper.idleMainLooper();
        assertEquals("utm_source=leaflet&utm_campaign=spring", CampaignTrackingReceiver.lastReferrer);
    }
}
