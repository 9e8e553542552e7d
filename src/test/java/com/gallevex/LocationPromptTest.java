package com.gallevex;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import app.account.ParkingMapFragment;
import app.dialogs.LocationAlertDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Without location permission the map's my-location button explains what is missing; after
 * "don't show again" and OK the button no longer shows the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPromptTest {
    private static BackendServer backend;

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
    }

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend(); // before the app reads its base URL
    }

    @After
    public void closeScreen() {
        SignedInDriver.closeMain();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void promptsUntilTheUserOptsOut() throws Exception {
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> map(activity) != null && map(activity).viewHolder != null);
        dismissPrompt(activity); // a start without permission may prompt once on its own

        map(activity).viewHolder.myLocationButton.performClick();
        await(() -> prompt(activity) != null && prompt(activity).views != null);
        LocationAlertDialog prompt = prompt(activity);
        assertTrue(prompt.views.permissionButton.isShown());
        prompt.views.dontShowAgainCheckBox.setChecked(true);
        prompt.views.confirmButton.performClick();
        await(() -> prompt(activity) == null);

        map(activity).viewHolder.myLocationButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(prompt(activity));
    }

    private static void dismissPrompt(MainActivityV2 activity) throws InterruptedException {
        if (prompt(activity) != null) {
            prompt(activity).dismissAllowingStateLoss();
            await(() -> prompt(activity) == null);
        }
    }

    private static LocationAlertDialog prompt(MainActivityV2 activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocationAlertDialog) return (LocationAlertDialog) f;
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof LocationAlertDialog) return (LocationAlertDialog) c;
        }
        return null;
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
