package com.fenronor.jedai.core.pns

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.internal.PnsClient
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushNotificationService : FirebaseMessagingService() {


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A new token reaches the PNS host only through a registration: renew it when registered.
        PnsClient.keepToken(this, token)
        if (PnsClient.isSubscribed(this)) JedAI.getInstance()?.subscribeToPushNotifications()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        //use SDK to handle the PUSH data
        super.onMessageReceived(remoteMessage)
        JedAI.getInstance()?.onPushNotificationReceived(remoteMessage.getData())
    }
}
