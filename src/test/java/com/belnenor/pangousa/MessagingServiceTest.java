package com.belnenor.pangousa;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import backend.BackendServer;

import com.gallevex.SignedInDriver;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.GallevexUser;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B3: for a signed-in user a new push token is uploaded to the server, and a push message with a notification
 * is shown as one that opens the app with the message's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void uploadsTheTokenAndShowsTheNotification() throws Exception {
        GallevexUser user = SignedInDriver.signUpWithCar();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream(); // the server logs the token it keeps
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { log.write(b); console.write(b); }
        }, true));
        try {
            service.onNewToken("fcm-token-1");
            await(() -> log.toString().contains("push token of " + user.account_num + ": fcm-token-1"));
        } finally {
            System.setOut(console);
        }

        Bundle push = new Bundle(); // as Firebase hands a message with a notification part
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Parking ends soon");
        push.putString("gcm.n.body", "Your parking in zone A ends in 10 minutes.");
        push.putString("screen", "extend");
        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Parking ends soon", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your parking in zone A ends in 10 minutes.", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivityV2.class.getName(), open.getComponent().getClassName());
        assertEquals("extend", open.getStringExtra("screen"));
        assertTrue(shadowOf(shown.contentIntent).isActivity());

        push.putString("screen", "pay"); // a second push before the first is tapped
        service.onMessageReceived(new RemoteMessage(push));
        shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("pay", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("screen"));
    }
}
