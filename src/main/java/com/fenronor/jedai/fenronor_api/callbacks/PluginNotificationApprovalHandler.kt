/*
 * Lambda-compatible callback that returns a Boolean decision for a map of notification data.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface PluginNotificationApprovalHandler {
    fun onNotificationApproval(data: Map<String, Any?>): Boolean
}
