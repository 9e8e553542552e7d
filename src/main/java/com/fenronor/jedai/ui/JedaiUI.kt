/*
 * Static UI entry points, callable from Java. setup creates the single JedaiUiWrapper from the
 * application context. The handler setters store callbacks in NotificationClickHandlerHolder and
 * work only after setup has run. The payload helpers parse an event's user object through
 * NotificationPayloadParser and report whether it carries a local notification or an interstitial
 * payload; they do not need setup.
 */
package com.fenronor.jedai.ui

import android.content.Context
import androidx.annotation.Keep
import com.fenronor.jedai.ui.model.NotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayloadParser
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignNotificationApprovementHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignNotificationClickActionHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignTriggerActionHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationClickHandlerHolder

@Keep
object JedaiUI {

  @JvmStatic
  fun setup(context: Context, notificationChannel: String) {
    // Only the first call builds the wrapper; later calls are ignored, so a different channel
    // passed afterwards has no effect.
    if (JedaiUiWrapper.instance == null)
      JedaiUiWrapper.instance = JedaiUiWrapper(
        context.applicationContext,
        notificationChannel,
      )
  }

  @JvmStatic
  fun setCampaignTriggerActionHandler(handler: CampaignTriggerActionHandler) {
    // Calling any setter before setup throws, so setup must come first; a later call replaces the
    // stored handler.
    if (JedaiUiWrapper.instance != null)
      NotificationClickHandlerHolder.triggerActionHandler = handler
    else
      throw Exception("JedAiUi need be initialized")
  }

  @JvmStatic
  fun setCampaignNotificationClickActionHandler(
    handler: CampaignNotificationClickActionHandler
  ) {
    if (JedaiUiWrapper.instance != null)
      NotificationClickHandlerHolder.clickActionHandler = handler
    else
      throw Exception("JedAiUi need be initialized")
  }
  @JvmStatic
  fun setCampaignNotificationApprovementHandler(
    handler: CampaignNotificationApprovementHandler
  ) {
    if (JedaiUiWrapper.instance != null)
      NotificationClickHandlerHolder.approvementHandler = handler
    else
      throw Exception("JedAiUi need be initialized")
  }

  @JvmStatic
  fun eventToNotificationPayload(userObject: Map<String, Any>): NotificationPayload? {
    return NotificationPayloadParser.parse(userObject)
  }

  @JvmStatic
  fun hasLocalNotificationPayload(userObject: Map<String, Any>): Boolean {
    // Each check parses the map again; a null parse result counts as no payload.
    return eventToNotificationPayload(userObject)?.localNotificationPayload != null
  }

  @JvmStatic
  fun hasInterstitialNotificationPayload(userObject: Map<String, Any>): Boolean {
    return eventToNotificationPayload(userObject)?.interstitialPayload != null
  }
}
