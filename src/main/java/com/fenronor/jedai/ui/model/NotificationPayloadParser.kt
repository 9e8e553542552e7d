/*
 * parse builds the local-notification part and the interstitial part independently from the same
 * notification map, then takes action and custom data from notification.user_object, so a result
 * can carry either part, both or neither. Missing or wrongly typed nested values fall back to
 * empty maps or null instead of failing.
 */
package com.fenronor.jedai.ui.model

import java.util.HashMap

/**
 * Reconstructs a [NotificationPayload] from a generic `userObject: Map<String, Any>`.
 *
 * Returns null when userObject.notification is missing or empty.
 *
 * Supported shapes:
 *  - Local notification: userObject.notification has title + message
 *    -> LocalNotificationPayload (image URLs from notification.images keyed by filename).
 *  - Interstitial: notification.user_object["interstitial_view.image"] names an entry of notification.images.
 */
object NotificationPayloadParser {

    @JvmStatic
    fun parse(userObject: Map<String, Any>): NotificationPayload? {
        // A notification value that is not a map is treated like an absent one, so parsing ends
        // with null.
        val localNotification = userObject["notification"] as? Map<*, *> ?: HashMap<String, Any>()
        if (localNotification.isEmpty()) {
            return null
        }

        // A local notification is built only when title, message, campaign identifier
        // and notification identifier are all present.

        val localNotificationPayload = (userObject["notification"] as? Map<*, *> ?: mapOf<String, Any>()).takeIf { it.isNotEmpty() }
            ?.let{

                val campaignId = userObject["campaign_identifier"] as String?
                val notificationId = userObject["notification_identifier"] as String?

                val title = it["title"] as? String ?: ""
                val message = it["message"] as? String ?: ""

                // Any one missing or empty value here drops only the local part; parsing still
                // goes on to build the interstitial.
                if (message.isEmpty() || title.isEmpty() || campaignId.isNullOrEmpty() || notificationId.isNullOrEmpty()){
                    return@let null
                }

                // Only a Long counts as a timeout in seconds: 30 gives 30000 ms, while an Int or a
                // string gives 0.
                val timeoutSeconds = it["timeout"] as? Long
                val timeoutMs = timeoutSeconds?.let { it * 1000 } ?: 0L

                // The icon and large image URLs come from fixed filename keys of
                // notification.images.
                LocalNotificationPayload(
                    notificationIdentifier = notificationId,
                    title = title,
                    message = message,
                    largeIcon = (it["images"] as? Map<*, *>)?.get("large_icon.png") as? String,
                    largeImage = (it["images"] as? Map<*, *>)?.get("expand_img.png") as? String,
                    soundFilePath = it["sound"] as? String,
                    timeout = timeoutMs
                )
            }

        // The interstitial needs only a campaign identifier and an image, not a title or message.
        val interstitialPayload = (userObject["campaign_identifier"] as String?)?.let {campaignId ->

            val notification = userObject["notification"] as? Map<*, *> ?: mapOf<String, Any>()
            val localUserObject = notification["user_object"] as? Map<*, *> ?: mapOf<String, Any>()
            val images = notification["images"] as? Map<*, *> ?: mapOf<String, Any>()

          // The named file must be a key of images holding the URL string; otherwise no
          // interstitial is built.
          val imageFileName = localUserObject["interstitial_view.image"] as? String ?: return@let null
          val imageUrl = images[imageFileName] as? String ?: return@let null//imageUrl must exist
          val tintColor = localUserObject["interstitial_view.tint_color"] as? String

          // Timeouts must be numeric strings in seconds: "5" becomes 5000, while "abc" or a
          // non-string value gives null.
          val autoCloseTimeout = (localUserObject["interstitial_view.auto_close_timeout"] as? String)?.let(String::toLongOrNull)?.let{ it * 1000 }
          val skipTimeout = (localUserObject["interstitial_view.skip_timeout"] as? String)?.let(String::toLongOrNull)?.let{ it * 1000 }

          // With neither timeout set, the constructor's default timeouts apply; otherwise both are
          // passed, even if one of them is null.
          if (autoCloseTimeout == null && skipTimeout == null){
              InterstitialPayload(
                  campaignIdentifier = campaignId,
                  image = imageUrl,
                  tintColor = tintColor
              )
          } else {
              InterstitialPayload(
                  campaignIdentifier = campaignId,
                  image = imageUrl,
                  tintColor = tintColor,
                  autoCloseTimeout = autoCloseTimeout,
                  skipTimeout = skipTimeout
              )
          }



        }

        // Read again here because action and custom data come from user_object whether or not
        // either part was built.
        val localUserObject = (userObject["notification"] as? Map<*, *> ?: mapOf<String,Any>())["user_object"] as? Map<*, *> ?: mapOf<String,Any>()


        // Action prefers interstitial_view.action, then action, then link_url, else null; custom
        // data and the campaign identifier default to empty strings.
        return NotificationPayload(
            campaignIdentifier = userObject["campaign_identifier"] as String? ?: "",
            action = (localUserObject["interstitial_view.action"] as? String)
                ?: (localUserObject["action"] as? String)
                ?: (localUserObject["link_url"] as? String),
            customData = localUserObject["custom_data"] as? String ?: "",
            interstitialPayload = interstitialPayload,
            localNotificationPayload = localNotificationPayload,
            userObject = userObject
        )
    }
}
