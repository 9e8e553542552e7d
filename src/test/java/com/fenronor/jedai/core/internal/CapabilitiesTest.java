package com.fenronor.jedai.core.internal;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.jema.internal.SupportedKeysProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F4 / campaign keys: the SDK's capabilities follow the granted location permissions, and with them the campaign
 * conditions the engine offers (geofences with foreground location, visits only with background location too).
 */
@RunWith(RobolectricTestRunner.class)
public class CapabilitiesTest {
    @Test
    public void campaignConditionsFollowGrantedLocationPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        JedAI.getInstance().start(); // what the starter does once the key has passed
        SupportedKeysProvider keys = new SupportedKeysProvider(JedAIApiWrapperThreadSafe.getInstance()); // as SupportedKeysProviderFactory

        assertFalse(keys.getSupportedKeys().contains("platform:geofence_condition"));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        assertTrue(keys.getSupportedKeys().contains("platform:geofence_condition"));
        assertFalse(keys.getSupportedKeys().contains("platform:visit_condition"));
        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION);
        assertTrue(keys.getSupportedKeys().contains("platform:visit_condition"));
        assertTrue(keys.getSupportedKeys().contains("platform:geofence_condition"));
    }
}
