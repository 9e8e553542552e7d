/*
 * Hosts the JEMA debug navigation graph. When launched with a campaign id extra, it reports a
 * notification click and opens that campaign's details screen. campaignIntent builds the launching
 * intent. onCreate installs the layout and the injector, and on a fresh start
 * tryNavigateToCampaign reads the extra back under the same key and navigates once the activity is
 * started.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.platform.BaseActivity
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import kotlinx.coroutines.launch

/**
 * campaignIntent writes the extra under this key and tryNavigateToCampaign reads it back.
 */
private const val KEY_CAMPAIGN_ID = "campaignId"

class JemaScreenMainActivity : BaseActivity() {

    companion object {
        fun campaignIntent(context: Context, campaignId: String, channelId: String): Intent {
            val intent = Intent(context, JemaScreenMainActivity::class.java)
            intent.putExtra(KEY_CAMPAIGN_ID, campaignId)
            return intent
        }
    }

    internal fun navigate(directions: NavDirections) {
        // Finds the controller through the main_nav_host view, so this works only after
        // setContentView has installed the layout.
        Navigation.findNavController(this, R.id.main_nav_host).navigate(directions)
    }

    private fun tryNavigateToCampaign() {
        val campaignId = intent?.extras?.getString(KEY_CAMPAIGN_ID)
        // A missing, empty or whitespace-only id skips both the event and the navigation, and
        // campaignId is non-null past this check.
        if (campaignId.isNullOrBlank().not()) {
            JedAIJema.sendEvent(JemaUserInteractionEvent.NotificationClickedEvent(campaignId!!))
            lifecycleScope.launch {
                // Navigation waits until the activity is STARTED. The block runs again each time
                // the activity returns to STARTED, but navigates only the first time.
                var navigated = false
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (!navigated) {
                        navigated = true
                        navigate(
                            JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(ArgsCampaignId(campaignId))
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jema_screen_main)
        JemaDebugInjector.build(this)
        // Skipped when state is being restored, so a recreated activity does not send the event or
        // navigate a second time.
        if (savedInstanceState == null) {
            tryNavigateToCampaign()
        }
    }
}
