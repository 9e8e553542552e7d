/*
 * Supplies the fixed text naming the onPushNotificationReceived call, with no arguments included.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object OnPushNotificationReceivedMessage : () -> String {

    override fun invoke(): String = "onPushNotificationReceived"
}
