package com.fenronor.jedai.core.pns

import com.fenronor.jedai.core.api.JedAI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushNotificationService : FirebaseMessagingService() {


    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        //use SDK to handle the PUSH data
        super.onMessageReceived(remoteMessage)
        JedAI.getInstance()?.onPushNotificationReceived(remoteMessage.getData())
    }
}
