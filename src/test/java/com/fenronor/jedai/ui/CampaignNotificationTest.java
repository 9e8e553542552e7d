package com.fenronor.jedai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.jema.api.JemaEvent;
import com.fenronor.jedai.ui.activities.InterstitialActivity;
import com.fenronor.jedai.ui.activities.NotificationClickActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * E6: a campaign's "campaign_notification" event becomes a local notification on the app's channel; tapping it
 * starts NotificationClickActivity, which opens the campaign's link and tells the app's click handler.
 * The UI is set up as the starter does once the API key has passed (JedaiUI.setup + handler). The campaign engine
 * cannot be set up (its graph stops at the core database), so what the UI posts to it on the JedAI thread (its
 * listener, the accepted and clicked events) is held there unrun, and the event is handed to the helper the UI
 * built, as the UI's Jema listener would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK code: no need for the app's own start-up
public class CampaignNotificationTest {
    @Test
    public void campaignNotificationShowsAndItsTapOpensTheCampaignLink() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(JedAIApiWrapperThreadSafe.getInstance().getJedAIHandler().getLooper()).pause(); // the engine's side
        String link = "https://offers.example/spring";
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        List<String> clicks = new ArrayList<>();
        JedaiUI.setup(app, "app_EdgeChannel");
        JedaiUI.setCampaignNotificationClickActionHandler((executed, action, userObject) ->
                clicks.add(executed + " " + action + " " + userObject.get("campaign_identifier")));

        Map<String, Object> userObject = Map.of("campaign_identifier", "spring-parking", "notification_identifier", "n1",
                "notification", Map.of("title", "Spring offer", "message", "Park 2 hours, pay 1",
                        "user_object", Map.of("link_url", link)));
        JedaiUiWrapper.Companion.getInstance().jedaiUiNotificationHelper
                .onJemaEvent(new JemaEvent("campaign_notification", userObject));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("app_EdgeChannel", notification.getChannelId());
        assertEquals("Spring offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationClickActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<NotificationClickActivity> click = Robolectric.buildActivity(NotificationClickActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click.get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());
        assertEquals(List.of("true " + link + " spring-parking"), clicks);
    }

    @Test
    public void interstitialCampaignWithAFractionalTimeoutStillShows() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(JedAIApiWrapperThreadSafe.getInstance().getJedAIHandler().getLooper()).pause(); // the engine's side
        JedaiUI.setup(app, "app_EdgeChannel");

        // An interstitial set to close after 1.5 s; no screen is up, so it comes as a notification whose tap opens it.
        Map<String, Object> userObject = Map.of("campaign_identifier", "spring-parking", "notification_identifier", "n1",
                "notification", Map.of("title", "Spring offer", "message", "Park 2 hours, pay 1",
                        "images", Map.of("spring.png", "/data/spring.png"),
                        "user_object", Map.of("interstitial_view.image", "spring.png",
                                "interstitial_view.auto_close_timeout", "1.5")));
        JedaiUiWrapper.Companion.getInstance().jedaiUiNotificationHelper
                .onJemaEvent(new JemaEvent("campaign_notification", userObject));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent[] tap = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        assertEquals(InterstitialActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }
}
