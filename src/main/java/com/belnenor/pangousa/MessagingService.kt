/*
 * Receives Firebase Cloud Messaging events and acts on two of them. A message that carries a
 * notification payload becomes a system notification; tapping it opens LoginActivityV2 with the
 * message's data entries as extras. A new registration token is always stored in GallevexData. It
 * is also posted to the server through the Volley request queue, but only when a user is signed
 * in.
 */
package com.belnenor.pangousa

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import app.session.GallevexData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gallevex.login.LoginActivityV2
import com.belnenor.pangousa.model.GallevexServiceError
import com.belnenor.pangousa.utils.GallevexServices
import com.belnenor.pangousa.utils.GallevexServices.Services
import androidx.core.app.NotificationCompat
import com.belnenor.pangousa.app.GallevexApplication

class MessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        super.onMessageReceived(remoteMessage)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let { notification ->

            showNotification(remoteMessage)

        }


    }

    fun showNotification(remoteMessage: RemoteMessage) {

        val intent = Intent(this, LoginActivityV2::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Each data entry is copied as a string extra, so the launched activity can read the
        // message's data.
        for ((key, value) in remoteMessage.data) intent.putExtra(key, value)

        // The fixed request code together with FLAG_UPDATE_CURRENT reuses one pending intent and
        // replaces its extras with those of the latest message. FLAG_ONE_SHOT lets it fire only
        // once.
        val pendingIntent = PendingIntent.getActivity(
            this, 70245, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_gallevex_notification_icon)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(remoteMessage.notification?.title)
                    .bigText(remoteMessage.notification?.body)
            )

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // This runs on every message. Re-creating a channel with an id that already exists
            // does not add a second channel.
            val channel = NotificationChannel(
                channelId, "Gallevex Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notification = notificationBuilder.build()
        // The id is fixed, so each new notification replaces the previous one instead of stacking.
        val notificationId = 22357

        notificationManager.notify(notificationId, notification)

    }


    override fun onNewToken(token: String) {

        super.onNewToken(token)

        sendTokenToServer(token)


    }

    class FcmTokenCallback : GallevexServices.RawServiceListener {
        override fun onServiceError(service: Services, error: GallevexServiceError) {

        }

        override fun onServiceSuccess(service: Services, response: String) {

        }

    }


    fun sendTokenToServer(token: String) {

        var parameters: Map<String, String> = mapOf("token" to token)

        // The token is stored before the user check, so it is kept even when nobody is signed in.
        GallevexData.cloudMessagingToken = token;

        // A POST_FCM_TOKEN request is queued only when a user exists.
        if (GallevexData.getGallevexUser() != null) {
            GallevexApplication.getRequestQueue().add(GallevexServices.createVolleyRequest(Services.POST_FCM_TOKEN, parameters, FcmTokenCallback()))
        }
    }


}
