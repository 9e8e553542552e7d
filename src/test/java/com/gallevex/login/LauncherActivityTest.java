package com.gallevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallevex.MainActivityV2;
import com.gallevex.model.user.GallevexUser;

import app.session.GallevexData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher sends a start without a session user to login, otherwise to main, with action and extras. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void routesByTheSessionUserAndForwardsActionAndExtras() {
        GallevexData.clear(false);
        assertRoutedTo(LoginActivityV2.class);

        GallevexData.setGallevexUser(new GallevexUser());
        assertRoutedTo(MainActivityV2.class);
    }

    private static void assertRoutedTo(Class<?> target) {
        Intent start = new Intent("moving_alert_stop_parking").putExtra("FromGeofence", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, start).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals("moving_alert_stop_parking", next.getAction());
        assertTrue(next.getBooleanExtra("FromGeofence", false));
        assertTrue(launcher.isFinishing());
    }
}
