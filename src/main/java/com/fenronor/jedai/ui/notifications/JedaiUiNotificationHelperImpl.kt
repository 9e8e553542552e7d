/*
 * Turns campaign events from Jema into either a full-screen interstitial activity or a system
 * notification, and routes notification clicks to the interstitial, a deep link or the app's
 * launcher. onJemaEvent parses the event's user object into a NotificationPayload. When an
 * interstitial payload arrives while the app is in the foreground, it starts InterstitialActivity;
 * otherwise it posts a local notification on the channel last given to showMessage. The payload
 * travels as JSON under the click.extra.jama_ui extra, and handleIntent decodes it again when the
 * notification is tapped. Visibility comes from an activity-lifecycle listener registered at
 * construction, and the interstitialShown flag holds off further in-app campaigns until clear is
 * called.
 */
package com.fenronor.jedai.ui.notifications

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.common.validUrl
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.NotificationChannelCreator
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.JemaFileProvider
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.ui.activities.InterstitialActivity
import com.fenronor.jedai.ui.activities.NotificationClickActivity
import com.fenronor.jedai.ui.lifecycle.AppVisibilityState
import com.fenronor.jedai.ui.lifecycle.UiLifecycleListener
import com.fenronor.jedai.ui.model.LocalNotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayloadParser
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationClickHandlerHolder
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Needs a Context whose applicationContext is an Application, plus the manifest meta-data Bundle;
 * of that Bundle, only the notification icon key is read.
 */
@Suppress("ReturnCount")
class JedaiUiNotificationHelperImpl(
    private val context: Context,
    private val appMetaData: Bundle
) : NotificationCallback {

    /**
     * Set by showMessage; while it is null, onJemaEvent posts no local notification but still
     * sends the accepted event.
     */
    private var notificationChannelId: String? = null
    /**
     * Becomes true once showInAppCampaign starts InterstitialActivity and stays true until clear()
     * runs, so at most one in-app campaign is launched between clears.
     */
    private var interstitialShown = false

    /**
     * Written by the lifecycle listener registered in init; it starts as HIDDEN, so events that
     * come before any activity reports its state never open an interstitial directly.
     */
    private var visibilityState = AppVisibilityState.HIDDEN


    /**
     * ignoreUnknownKeys lets payload JSON with extra fields decode instead of failing, which
     * matters in handleIntent, where the decode is not caught.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val logger =
        JedAILogger.getLogger("com.fenronor.jedai.ui.notifications.JedaiUiNotificationHelperImpl")

    private val integrationLogger = JedAILogger.getLogger("Integration")

    init {
        // Registering on the Application lets the listener see every activity of the process,
        // which keeps visibilityState current for the lifetime of this object.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : UiLifecycleListener() {
            override fun notifyAboutState(state: AppVisibilityState) {
                visibilityState = state
            }
        })
    }

    @SuppressLint("UnsafeIntentLaunch", "MissingPermission")
    override fun onJemaEvent(event: JemaEvent) {
        logger.info(JemaEventReceivedProvider)
        logger.info { "onJemaEventReceived: $event" }

        // If the parse returns null, this block is skipped and nothing is shown for the event.
        if (event.eventIdentifier == "campaign_notification") {
            NotificationPayloadParser.parse(event.userObject)?.let { payload ->
                val interstitialPayload = payload.interstitialPayload
                val localNotificationPayload = payload.localNotificationPayload

                // The interstitial wins only while the app is in the foreground. A payload with
                // both parts that arrives in the background falls through to the local
                // notification branch, and one with only an interstitial part is logged as having
                // no notification.
                if (interstitialPayload != null &&
                    visibilityState == AppVisibilityState.FOREGROUND
                ) {
                    showInAppCampaign(payload)
                } else if (localNotificationPayload != null) {
                    // This return leaves onJemaEvent entirely, so no accepted event is sent when
                    // the user has notifications turned off.
                    if (!canShowLocalNotifications(context)) {
                        logger.info(NoNotificationLog)
                        return
                    }
                    logger.info(LocalNotificationLog)

                    notificationChannelId?.let { channelId ->
                        val notificationId = payload.campaignIdentifier.hashCode()

                        val notificationManager = context
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        notificationManager.cancel(notificationId)

                        // return@let leaves only this block: the notification is skipped, but the
                        // accepted event below is still sent.
                        val pendingIntent =
                            createPendingIntent(payload, notificationId) ?: return@let
                        val localNotification = createLocalNotification(
                            context,
                            payload.campaignIdentifier,
                            localNotificationPayload,
                            pendingIntent,
                            channelId,
                            notificationId,
                        )
                        NotificationManagerCompat.from(context).notify(notificationId, localNotification)
                    }
                    // Sent whenever a local notification payload passed the permission check,
                    // whether or not a channel id was set or posting went ahead.
                    JedAIJema.sendEvent(
                        JemaUserInteractionEvent.AcceptedTriggeredEvent(payload.campaignIdentifier),
                    )
                } else {
                    logger.info(NoNotificationLog)
                }
            }
        }

        if (event.eventIdentifier == "campaign_notification_cancel") {
            event.toString()
        }
    }

    /**
     * Before API 24 there is no areNotificationsEnabled check, so older devices are always treated
     * as allowed.
     */
    private fun canShowLocalNotifications(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notificationsEnabled =
                (context.getSystemService(NotificationManager::class.java) as NotificationManager)
                    .areNotificationsEnabled()
            logger.info { "canShowLocalNotifications: notificationsEnabled: $notificationsEnabled" }
            return notificationsEnabled
        }
        return true
    }

    /**
     * Only records the channel id; it must run before a campaign event for local notifications to
     * be posted.
     */
    override fun showMessage(notificationChannelId: String) {
        logger.info(NotificationChannelProvider(notificationChannelId))
        this.notificationChannelId = notificationChannelId
    }

    /**
     * Resets the in-app guard so the next foreground campaign can start InterstitialActivity
     * again.
     */
    override fun clear() {
        logger.info(InAppDismissedProvider)
        interstitialShown = false
    }

    /**
     * Starts InterstitialActivity with the whole payload as JSON and reports acceptance, but only
     * once until clear() is called; later calls are dropped without a log beyond the entry line.
     */
    private fun showInAppCampaign(payload: NotificationPayload) {
        logger.info(InAppCampaignLog)

        val showTheCampaign = !interstitialShown

        if (showTheCampaign) {
            logger.fine(FineCampaignPayloadLogProvider(payload))
            val intent = Intent(context, InterstitialActivity::class.java)
            // NEW_TASK is needed because context need not be an Activity; SINGLE_TOP with
            // CLEAR_TOP reuses an existing InterstitialActivity instead of stacking a second one.
            intent.flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
            intent.putExtra(
                "click.extra.jama_ui",
                json.encodeToString(NotificationPayload.serializer(), payload),
            )
            context.startActivity(intent)
            JedAIJema.sendEvent(
                JemaUserInteractionEvent.AcceptedTriggeredEvent(payload.campaignIdentifier),
            )
            interstitialShown = true
        }
    }

    /**
     * Builds, but does not post, the notification. On API 26+ it also creates the channel the
     * notification will use, and it always attaches a delete intent aimed at DismissReceiver.
     */
    private fun createLocalNotification(
        context: Context,
        campaignIdentifier: String,
        payload: LocalNotificationPayload,
        pendingIntent: PendingIntent,
        notificationChannelId: String,
        notificationId: Int
    ): Notification {

        // Starts as the channel from showMessage and is swapped for a per-campaign sound channel
        // when a sound file exists. The final value goes into both the dismiss model and the
        // builder.
        var channelId = notificationChannelId
        val message = payload.message
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val soundFilePath = payload.soundFilePath
            // On API 26+ sound belongs to the channel, so a file that exists on disk gets its own
            // channel keyed by campaign; a missing file falls back to the plain channel.
            if (soundFilePath != null && File(soundFilePath).exists()) {
                channelId = SoundChannelNames.createSoundChannelId(campaignIdentifier)
                val notificationChannel =
                    NotificationChannelCreator.createChannel(
                        channelId,
                        notificationChannelId,
                        NotificationManager.IMPORTANCE_HIGH,
                    )

                // USAGE_ALARM makes the system play the sound as an alarm rather than as an
                // ordinary notification sound.
                val audioAttributes =
                    AudioAttributes
                        .Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build()

                notificationChannel.setSound(
                    JemaFileProvider.getFileUri(this.context, File(soundFilePath)),
                    audioAttributes
                )
                // Creating a channel whose id already exists does not change its sound, so a
                // campaign keeps the sound of the first channel made for its id.
                NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
            } else {
                // Here channelId still equals notificationChannelId, so both arguments carry the
                // same value.
                val notificationChannel =
                    NotificationChannelCreator.createChannel(
                        notificationChannelId,
                        channelId,
                        NotificationManager.IMPORTANCE_HIGH,
                    )

                NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
            }
        }
        val timeout = payload.timeout
        // Captures channel, campaign, creation time and timeout so DismissReceiver receives them
        // when the delete intent fires.
        val dismissNotificationModel =
            DismissNotificationModel(
                channelId,
                campaignIdentifier,
                System.currentTimeMillis(),
                timeout
            )

        val intent = Intent(context, DismissReceiver::class.java)
        intent.putExtra("dismiss.extra.jama_ui", dismissNotificationModel)
        // Using notificationId as the request code with FLAG_CANCEL_CURRENT replaces any earlier
        // dismiss intent of the same campaign, so the extras hold the newest timestamp.
        val pendingDismissIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT)
        )

        // The meta-data value is read as an int resource id; if the key is absent or reading it
        // throws, the app's launcher icon is used.
        val icon = if (appMetaData.containsKey("FENRONOR_NOTIFICATION_ICON")) {
            try {
                appMetaData.getInt("FENRONOR_NOTIFICATION_ICON")
            } catch (t: Throwable) {
                // fall back to the launcher icon
                context.applicationInfo.icon
            }
        } else {
            logger.info(MissingIconLog)
            context.applicationInfo.icon
        }

        // Create the notification
        val builder = NotificationCompat.Builder(context, channelId)
            .setDeleteIntent(pendingDismissIntent)
            .setContentIntent(pendingIntent)
            .setContentTitle(payload.title)
            .setContentText(message)
            .setSmallIcon(icon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        // Before API 26 the sound goes on the notification itself, and setTimeoutAfter is not
        // available. The parser has already turned the timeout into milliseconds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.i("ZZZ-NotificationService", "sound: ${payload.soundFilePath}")
            payload.soundFilePath?.let {
                builder.setSound(JemaFileProvider.getFileUri(context, File(it)))
            }

            // A zero or negative timeout means the notification never expires on its own.
            if (payload.timeout > 0) {
                // Without setTimeoutAfter, expiry is handed to NotificationRegistry as a
                // TimeoutCancelTask. The callback given to collectCancellables cancels each
                // notification id the registry passes to it.
                NotificationRegistry.registerPulse(
                    TimeoutCancelTask(
                        notificationId = notificationId,
                        timeout = payload.timeout,
                        campaignIdentifier = campaignIdentifier
                    )
                )

                NotificationRegistry.collectCancellables { notificationId ->
                    val notificationManager = context
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(notificationId)
                }
            }
        } else {
            // On API 26+ the system itself removes the notification after payload.timeout
            // milliseconds.
            if (payload.timeout > 0) {
                builder.setTimeoutAfter(
                    payload.timeout,
                )
            }
        }

        // A large image replaces the BigTextStyle set above, so the expanded view shows the
        // picture instead of the full message; decodeFile returns null for an unreadable file.
        payload.largeImage?.let {
            builder.setStyle(
                NotificationCompat
                    .BigPictureStyle()
                    .bigPicture(
                        BitmapFactory.decodeFile(it)
                    )
            )
        }

        // An undecodable file yields a null bitmap here too.
        payload.largeIcon?.let {
            builder.setLargeIcon(
                BitmapFactory.decodeFile(it)
            )
        }

        return builder.build()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun createPendingIntent(payload: NotificationPayload, notificationId: Int): PendingIntent? {
        logger.info("createPendingIntent: ")

        try {
            // Step 1: Handle Interstitial Payload (if exists)
            if (payload.interstitialPayload != null) {
                // The launcher intent goes first because getActivities starts the last intent and
                // places the earlier ones beneath it, so back from the interstitial lands in the
                // app's main activity.
                val mainActivityIntent = context.applicationContext.packageManager
                    .getLaunchIntentForPackage(
                        context.applicationContext.packageName
                    )?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                    }

                val interstitialActivityIntent = Intent(
                    context.applicationContext,
                    InterstitialActivity::class.java,
                ).apply {
                    putExtra(
                        "click.extra.jama_ui",
                        json.encodeToString(NotificationPayload.serializer(), payload),
                    )
                }

                // Use PendingIntent.getActivities to stack the activities correctly
                val stackedIntents = arrayOf(
                    mainActivityIntent, // Main app launch
                    interstitialActivityIntent, // Interstitial ui
                )

                val pendingIntentFlags = getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true)

                // A null result falls through to the single-activity intent in step 2.
                PendingIntent.getActivities(
                    context.applicationContext,
                    notificationId, // Unique request code
                    stackedIntents,
                    pendingIntentFlags,
                )?.let { return it }
            }

            // Step 2: Handle Notification Click Activity
            val notificationClickIntent = Intent(
                context.applicationContext,
                NotificationClickActivity::class.java,
            ).apply {
                // CLEAR_TASK together with NEW_TASK clears the app's existing task, so
                // NotificationClickActivity starts as its root.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
                putExtra(
                    "click.extra.jama_ui",
                    json.encodeToString(NotificationPayload.serializer(), payload),
                )
            }

            val pendingIntentFlags = getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true)

            // Single PendingIntent for Notification Click Activity
            return PendingIntent.getActivity(
                context.applicationContext,
                notificationId,
                notificationClickIntent,
                pendingIntentFlags,
            )
        } catch (err: Throwable) {
            logger.error { "Something went wrong: ${err.message}" }
        }

        return null
    }

    /**
     * A null intent, or an extra whose string value is null, launches the app; an intent without
     * the extra does nothing; a decoded payload goes to either the interstitial path or the click
     * path.
     */
    override fun handleIntent(intent: Intent?) {
        logger.info(ProcessIntentProvider)
        integrationLogger.info(NotificationClickProvider)

        intent?.let { safeIntent ->
            if (safeIntent.hasExtra("click.extra.jama_ui")) {
                safeIntent.getStringExtra("click.extra.jama_ui")?.let { payload ->
                    val notificationPayload =
                        json.decodeFromString(NotificationPayload.serializer(), payload)
                    logger.fine { "onReceivedNotification: $notificationPayload" }
                    // Interstitial clicks just reopen InterstitialActivity; on this path no click
                    // event is sent and the click handler is not called.
                    if (notificationPayload.interstitialPayload != null) {
                        logger.fine(InterstitialPayloadLog)
                        val intent = Intent(context, InterstitialActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra(
                            "click.extra.jama_ui",
                            json.encodeToString(NotificationPayload.serializer(), notificationPayload),
                        )
                        context.startActivity(intent)
                    } else {
                        logNotificationClick(notificationPayload)
                        JedAIJema.sendEvent(
                            JemaUserInteractionEvent.NotificationClickedEvent(
                                notificationPayload.campaignIdentifier,
                            ),
                        )

                        // Fires the deep link right away and reports whether it was sent. The
                        // handler receives that result, and the launcher opens only when nothing
                        // was sent.
                        val deeplinkOpened = hasChannel(notificationPayload.action)
                        NotificationClickHandlerHolder.clickActionHandler?.onNotificationClickAction(
                            deeplinkOpened,
                            notificationPayload.action,
                            notificationPayload.userObject,
                        )


                        handleNonInterstitial(deeplinkOpened)
                    }
                    return
                }
                launchApp()
            }
        } ?: launchApp()
    }

    /**
     * Checks the URL, checks that some activity resolves it, then sends it through a
     * PendingIntent. Returns true only when all three succeed, and false for a null, invalid or
     * unresolvable URL or any thrown error.
     */
    override fun hasChannel(url: String?): Boolean {
        var hasChannelSuccess = false
        try {
            if (url.validUrl()) {
                logger.info { "About to handle linkUrl: $url" }

                val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                if (deepLink.resolveActivity(context.packageManager) == null) {
                    logger.info(DeepLinkResolveFailedProvider)
                    return false
                }

                PendingIntent.getActivity(
                    context,
                    0,
                    deepLink,
                    getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
                ).send()
                hasChannelSuccess = true
            }
        } catch (t: Throwable) {
            logger.error { "Failed to trigger deep link pending intent: ${t.message}" }
            hasChannelSuccess = false
        }

        return hasChannelSuccess
    }

    private fun handleNonInterstitial(deeplinkOpened: Boolean) {
        if (!deeplinkOpened) {
            logger.info(NonInterstitialLog)
            launchApp()
        }
    }

    /**
     * NEW_TASK is needed from a non-Activity context; SINGLE_TOP with CLEAR_TOP brings an existing
     * launcher activity to the front instead of starting another copy.
     */
    private fun launchApp() {
        val mainActivityIntent = context.packageManager
            .getLaunchIntentForPackage(
                context.applicationContext.packageName
            )?.apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

        context.startActivity(mainActivityIntent)
    }

    /**
     * Writes the same message to the class logger and to the Integration logger.
     */
    private fun logNotificationClick(notificationPayload: NotificationPayload) {
        val message = "Notification clicked for campaign: ${notificationPayload.campaignIdentifier} with payload: $notificationPayload"
        logger.info { message }
        integrationLogger.info { message }
    }

    /**
     * These objects are message suppliers for logger calls that take a () -> String; the two
     * classes below carry a value into their text.
     */
    private object NotificationClickProvider : () -> String {
        override fun invoke() = "onNotificationClick"
    }

    private object ProcessIntentProvider : () -> String {
        override fun invoke() = "processNotificationIntent: "
    }

    private object DeepLinkResolveFailedProvider : () -> String {
        override fun invoke() = "Failed to resolve activity for this deep link"
    }

    private object JemaEventReceivedProvider : () -> String {
        override fun invoke() = "onJemaEventReceived: "
    }

    private object InAppDismissedProvider : () -> String {
        override fun invoke() = "onInAppCampaignDismissed: "
    }

    private class NotificationChannelProvider(private val channel: String) : () -> String {
        override fun invoke(): String = "onNotificationChannelReceived: $channel"
    }

    private class FineCampaignPayloadLogProvider(private val event: NotificationPayload) : () -> String {
        override fun invoke(): String = "fine: onCampaignPayloadReceived, payload: $event"
    }

    /**
     * Builds a sound channel id from the first six characters of the campaign identifier, e.g.
     * abcdef123 gives SOUND-CHANNEL-abcdef. An identifier shorter than six characters makes
     * subSequence throw, and campaigns that share those six characters share one channel.
     */
    object SoundChannelNames {
        fun createSoundChannelId(campaignIdentifier: String) = "SOUND-CHANNEL-${campaignIdentifier.subSequence(
            0,
            6,
        )}"
    }
}
