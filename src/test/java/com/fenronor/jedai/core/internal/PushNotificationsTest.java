package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.common.pns.PnsEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.pns.PushNotificationService;
import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext;
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager;
import com.fenronor.jedai.fenronor_api.model.FenronorConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/**
 * A12: with the token FCM gave the SDK's messaging service, subscribing registers the device with the PNS host; the
 * commands of a push the app then hands to the SDK reach the PNS listeners as events.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    @Test
    public void registeredDeviceGetsPushCommandsAsEvents() throws Exception {
        SdkServer server = SdkServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the host's config names the SDK's servers (FenronorConfig remoteConfigUrl, pnsUrl, poiUrl)
            JedAI.setup(app, new JedAIUrlFactory(server.configUrl(), server.pnsUrl(), server.poiUrl()),
                    new FenronorConfig().toExternalPolicy());
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
            // what the starter does once the key has passed
            JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
            api.addSdkStateChangeListener(CustomKoinContext.INSTANCE.getKoinApplication().getKoin()
                    .get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null));
            JedAI.getInstance().start();
            Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight: the SDK runs fully
            Robolectric.buildService(PushNotificationService.class).create().get().onNewToken("fcm-token-1");

            JedAI.getInstance().subscribeToPushNotifications(); // the starter, remoteNotificationEnabled

            List<SdkServer.Received> registrations = server.registrations();
            for (int i = 0; i < 100 && registrations.isEmpty(); i++) {
                Thread.sleep(100);
                registrations = server.registrations();
            }
            assertEquals(1, registrations.size());
            assertTrue(registrations.get(0).text(), registrations.get(0).text().contains("\"token\":\"fcm-token-1\""));
            String device = null; // the registration kept for the debug screens
            for (int i = 0; i < 100 && device == null; i++) {
                Thread.sleep(50);
                device = app.getSharedPreferences("pns_store", Context.MODE_PRIVATE).getString("device-identifier", null);
            }
            assertNotNull(device);
            assertTrue(registrations.get(0).text().contains("\"deviceIdentifier\":\"" + device + "\""));

            BlockingQueue<PnsEvent> events = new ArrayBlockingQueue<>(4);
            api.registerPnsListener(events::add); // as the campaign engine and the debug screen do
            FenronorApi.onPushNotificationReceived(Map.of("commands",
                    "[{\"name\":\"Silent\"},{\"name\":\"Campaign\"},{\"name\":\"CampaignSimulate\",\"args\":{\"id\":\"c-7\"}}]"));

            assertEquals(PnsEvent.CampaignSync.INSTANCE, events.poll(10, TimeUnit.SECONDS));
            assertEquals(new PnsEvent.SimulateCampaign("c-7"), events.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }
}
