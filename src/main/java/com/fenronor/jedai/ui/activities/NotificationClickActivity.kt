/*
 * Has no UI of its own: the launching intent and any new intent are each passed to the
 * notification helper's handleIntent, and then the activity finishes at once. Both paths throw if
 * the UI wrapper instance is null.
 */
package com.fenronor.jedai.ui.activities

import android.content.Intent
import android.os.Bundle
import app.platform.BaseActivity
import com.fenronor.jedai.ui.JedaiUiWrapper

class NotificationClickActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val ui = JedaiUiWrapper.instance ?: throw Exception("JedAiUi need be initialized")
        ui.jedaiUiNotificationHelper.handleIntent(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val ui = JedaiUiWrapper.instance ?: throw Exception("JedAiUi need be initialized")
        ui.jedaiUiNotificationHelper.handleIntent(intent)
        finish()
    }
}
