package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingActivity;
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader;
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext;
import com.fenronor.jedai.fenronor_api.model.FenronorConfig;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * F5: the broadcasting settings screen opens from its intent showing the SDK's in-drive location rate (the one the
 * starter set from the app's config); a rate applied there becomes the SDK's and is shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastingActivityTest {

    @Test
    public void showsAndAppliesTheInDriveRate() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // what the starter does once the key has passed
        FenronorConfig config = CustomKoinContext.INSTANCE.getKoinApplication().getKoin()
                .<FenronorConfigLoader>get(JvmClassMappingKt.getKotlinClass(FenronorConfigLoader.class), null, null).getFenronorConfig();
        JedAI.getInstance().setInVehicleLocationRate(config.getInVehicleLocationRateSec(), config.getVehicleHighAccuracy());
        Intent intent = new Intent(app, BroadcastingActivity.class);

        ActivityController<BroadcastingActivity> first = Robolectric.buildActivity(BroadcastingActivity.class, intent).setup();
        EditText inDriveRate = first.get().findViewById(R.id.inDriveRate);
        assertEquals(String.valueOf(config.getInVehicleLocationRateSec()), inDriveRate.getText().toString());
        assertEquals("240", ((EditText) first.get().findViewById(R.id.rate)).getText().toString());

        inDriveRate.setText("12");
        first.get().findViewById(R.id.applyInDriveRate).performClick();
        assertEquals(12L, JedAIApiWrapperThreadSafe.getInstance().getInVehicleLocationRate());
        assertEquals(12L, app.getSharedPreferences("inDriveBroadcastingStore", Context.MODE_PRIVATE).getLong("inDriveRate", 0));
        first.pause().stop().destroy();

        BroadcastingActivity second = Robolectric.buildActivity(BroadcastingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", ((EditText) second.findViewById(R.id.inDriveRate)).getText().toString());
    }
}
