/*
 * Callback given a clicked flag, a nullable notification id and a data map.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface PluginNotificationClickedHandler {
    fun onNotificationClicked(clicked: Boolean, notificationId: String?, data: Map<String, Any?>)
}
