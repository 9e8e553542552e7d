package com.fenronor.jedai.extension

/** The app's own delivery of a held-back notification at its best moment; used before [BestMomentInterface]. */
fun interface BestMomentCallback {
    fun onBestMoment(notificationData: Map<String, String>)
}
