package com.fenronor.jedai.ui.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * Receives the delete intent of a campaign notification. A notification removed once its timeout
 * (milliseconds) has passed counts as timed out, otherwise as dismissed by the user.
 */
class DismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val model = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(EXTRA, DismissNotificationModel::class.java)
        else
            @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA) as? DismissNotificationModel) ?: return
        val timedOut = model.timeout > 0 && System.currentTimeMillis() - model.timestamp >= model.timeout
        JedAIJema.sendEvent(
            if (timedOut) JemaUserInteractionEvent.NotificationTimeoutEvent(model.campaignIdentifier)
            else JemaUserInteractionEvent.NotificationDismissedEvent(model.campaignIdentifier)
        )
    }

    private companion object {
        const val EXTRA = "dismiss.extra.jama_ui"
    }
}
