/*
 * Sets up notification support when it is constructed and sends each event from JedAIJema to the
 * registered handlers. The init block builds the notification helper through Dagger factory
 * classes, gives it the channel, then registers the event listener. Each event first goes to the
 * trigger handler with an action string. The approval handler then decides whether the helper
 * receives the event.
 */
package com.fenronor.jedai.ui

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.ui.di.ApplicationMetaDataProvider
import com.fenronor.jedai.ui.di.DependencyModule
import com.fenronor.jedai.ui.notifications.JedaiUiNotificationHelperImpl
import com.fenronor.jedai.ui.notifications.NotificationCallback
import com.fenronor.jedai.ui.notifications.JedaiUiNotificationHelperImplFactory
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationClickHandlerHolder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

internal class JedaiUiWrapper(
    context: Context,
    notificationChannel: String
) {

    private val logger = JedAILogger.getLogger("com.fenronor.jedai.ui.JedaiUIWrapper")

    internal lateinit var jedaiUiNotificationHelper: NotificationCallback

    /**
     * The helper must be assigned before registerJemaListener runs, because handleJemaEvent reads
     * the lateinit field and would throw if an event arrived first.
     */
    init {
        logger.fine { "setup: " }
        // Build the notification dependencies from the application context
        val appContext = Preconditions.checkNotNull(context)
        Preconditions.checkBuilderRequirement(appContext, Context::class.java)
        val module = DependencyModule()
        val contextProvider = InstanceFactory.create(appContext)
        val metaDataProvider = ApplicationMetaDataProvider(module, contextProvider)
        val notificationService: JedaiUiNotificationHelperImpl =
            DoubleCheck.provider<_>(JedaiUiNotificationHelperImplFactory(contextProvider, metaDataProvider)).get()
        this.jedaiUiNotificationHelper =
            Preconditions.checkNotNullFromProvides<NotificationCallback>(notificationService)
        jedaiUiNotificationHelper.showMessage(notificationChannel)
        registerJemaListener()
    }

    companion object {
        /**
         * Set by JedaiUI.setup; JedaiUI treats null as not initialized.
         */
        var instance: JedaiUiWrapper? = null
    }

    private fun registerJemaListener() {
        JedAIJema.registerListener { e -> handleJemaEvent(e) }
    }

    private fun handleJemaEvent(event: JemaEvent) {

        val userObject = event.userObject

        // Missing entries and entries that are not maps fall back to empty maps, so the lookups
        // below give null instead of failing.
        val notification = userObject["notification"] as? Map<*, *> ?: hashMapOf<String, Any>()
        val user_object = notification["user_object"] as? Map<*, *> ?: hashMapOf<String, Any>()
        // The first string found wins: interstitial_view.action, then action, then link_url; the
        // action is null if none of them is a string.
        val action = (user_object["interstitial_view.action"] as? String)
            ?: (user_object["action"] as? String)
            ?: (user_object["link_url"] as? String)

        logger.fine { "handleJemaEvent: $event" }
        NotificationClickHandlerHolder.triggerActionHandler?.onCampaignTriggered(action, userObject)
        // With no approval handler, the event counts as approved and is passed to the helper.
        val result = NotificationClickHandlerHolder.approvementHandler?.onNotificationApproved(userObject) ?: true
        if (result) {
            jedaiUiNotificationHelper.onJemaEvent(event)
        }
    }
}
