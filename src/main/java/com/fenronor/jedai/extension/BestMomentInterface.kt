package com.fenronor.jedai.extension

/** Shows a push notification held back by DeepMs when its best moment has come. */
fun interface BestMomentInterface {
    fun onPnsBestMoment(notificationData: Map<String, String>)
}
