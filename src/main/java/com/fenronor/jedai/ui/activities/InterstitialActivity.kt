/*
 * Shows a full-screen campaign image built from a JSON payload in the launching intent, then
 * closes on dismiss, image click or timeout. onCreate inflates and checks the layout and decodes
 * the payload. It then hands the payload to setupLayout for the dismiss control and to loadImage
 * for the picture, which leaves portrait sizing to ImageLayoutPreDrawListener. Each exit sends a
 * user-interaction event before finishing, and onDestroy clears the notification helper.
 */
package com.fenronor.jedai.ui.activities

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.platform.BaseActivity
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.ui.JedaiUiWrapper
import com.fenronor.jedai.ui.R
import com.fenronor.jedai.ui.databinding.ConstraintLayoutBinding
import com.fenronor.jedai.ui.model.InterstitialPayload
import com.fenronor.jedai.ui.model.NotificationPayload
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationClickHandlerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class InterstitialActivity : BaseActivity() {
    /**
     * This is lateinit and public because ImageLayoutPreDrawListener reads it; reading it before
     * onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstraintLayoutBinding
    private val logger = JedAILogger.getLogger(InterstitialActivity::class.java.name)
    private val integrationLogger = JedAILogger.getIntegrationLogger()
    /**
     * ignoreUnknownKeys lets a payload carry fields that NotificationPayload does not declare,
     * instead of failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflatedView =
            layoutInflater.inflate(
                R.layout.activity_interstitial_campaign,
                null,
                false
            )
        // Every child view of the layout is required; the first missing one is reported
        binding = run {
            // missingId always holds the ID of the lookup in progress, and getResourceName turns
            // that ID into the error text.
            var missingId = R.id.bottom_banner
            val bottomBanner = ViewBindings.findChildViewById<View>(inflatedView, missingId)
            if (bottomBanner != null) {
                missingId = R.id.close_button
                val closeButton = ViewBindings.findChildViewById<ImageView>(inflatedView, missingId)
                if (closeButton != null) {
                    missingId = R.id.interstitial_image
                    val interstitialImage =
                        ViewBindings.findChildViewById<ImageView>(inflatedView, missingId)
                    if (interstitialImage != null) {
                        missingId = R.id.top_banner
                        if (ViewBindings.findChildViewById<ConstraintLayout>(inflatedView, missingId) != null) {
                            return@run ConstraintLayoutBinding(
                                inflatedView as ConstraintLayout,
                                bottomBanner,
                                closeButton,
                                interstitialImage
                            )
                        }
                    }
                }
            }
            val resourceName = inflatedView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(binding.root)
        val intent = intent
        // A missing or null extra, or a payload without interstitialPayload, falls through to the
        // finish at the end, so the activity closes without showing anything.
        if (intent.hasExtra("click.extra.jama_ui")) {
            val intentExtra = intent.getStringExtra("click.extra.jama_ui")
            if (intentExtra != null) {
                // Malformed JSON makes decodeFromString throw a SerializationException, which is
                // not caught here.
                val payload = json.decodeFromString(NotificationPayload.serializer(), intentExtra)
                payload.interstitialPayload?.let {
                    val action = payload.action
                    val userObject = payload.userObject
                    val campaignIdentifier = payload.campaignIdentifier
                    setupLayout(it, campaignIdentifier)
                    loadImage(it, campaignIdentifier, action, userObject)
                    val autoCloseTimeout = it.autoCloseTimeout
                    autoCloseTimeout?.let {
                        // The timer runs in lifecycleScope, so it is cancelled if the activity is
                        // destroyed first, and then no timeout event is sent.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(autoCloseTimeout.toLong())
                            JedAIJema.sendEvent(
                                JemaUserInteractionEvent.NotificationTimeoutEvent(
                                    campaignIdentifier
                                )
                            )
                            finish()
                        }
                    }

                    return
                }
            }
        }
        finish()
    }

    /**
     * The back key is ignored. The user leaves through the dismiss control, which calls
     * super.onBackPressed directly, through an image click, or by the timeout.
     */
    override fun onBackPressed() {
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        // This throws if the UI wrapper was never initialised, even though the activity is already
        // being torn down.
        val ui = JedaiUiWrapper.instance ?: throw Exception("JedAiUi need be initialized")
        ui.jedaiUiNotificationHelper.clear()
    }

    private fun setupLayout(
        payload: InterstitialPayload,
        campaignIdentifier: String
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The dismiss control becomes visible only after the delay from skipTimeoutOrZero has
            // elapsed on the main thread.
            delay(payload.skipTimeoutOrZero())
            binding.firstImage.visibility = View.VISIBLE
        }
        payload.tintColor?.let {
            // Color.parseColor throws IllegalArgumentException for an unparseable string. Dark
            // tints are swapped for white: "#000000" has luminance 0, below 0.4, so white is used,
            // while "#FFFFFF" at 1.0 is kept.
            var tintColor = Color.parseColor(it)
            if (ColorUtils.calculateLuminance(tintColor) < 0.4) {
                tintColor = ContextCompat.getColor(this, android.R.color.white)
            }
            binding.firstImage
                .colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_IN)
        }
        binding.firstImage.setOnClickListener {
            onDismissClicked(campaignIdentifier, it)
        }
    }

    private fun onDismissClicked(campaignIdentifier: String, it: View) {
        JedAIJema.sendEvent(JemaUserInteractionEvent.NotificationDismissedEvent(campaignIdentifier))
        // This calls the base back handling directly and bypasses the empty override above.
        super.onBackPressed()
        logger.fine { "InApp campaign dismissed" }
    }

    private fun loadImage(
        payload: InterstitialPayload,
        campaignIdentifier: String,
        action: String?,
        userObject: Map<String, Any>
    ) {
        // With no image path nothing is shown and no click handler is attached, but the activity
        // stays open.
        payload.image?.let {
            // decodeFile returns null for a missing or undecodable file, in which case the
            // activity finishes.
            val image = BitmapFactory.decodeFile(it) ?: run {
                finish()
                // This return leaves only loadImage; onCreate still goes on to schedule any
                // auto-close timer.
                return
            }
            val width = image.width
            val height = image.height
            // Landscape images are shown at once with FIT_CENTER. Square and portrait ones wait
            // for measurement; for example, 600x1200 gives the listener an aspect ratio of 0.5.
            if (width > height) {
                binding.secondImage.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.secondImage.setImageBitmap(image)
            } else {
                val aspectRatio: Double = width.toDouble() / height
                val imageView = binding.secondImage
                imageView.viewTreeObserver
                    .addOnPreDrawListener(
                        ImageLayoutPreDrawListener(imageView, aspectRatio, this, image)
                    )
            }
            binding.secondImage.setOnClickListener {
                onImageClicked(campaignIdentifier, payload, action, userObject, it)
            }
        }
    }

    private fun onImageClicked(
        campaignIdentifier: String,
        interstitialPayload: InterstitialPayload,
        uri: String?,
        userObject: Map<String, Any>,
        it: View
    ) {
        JedAIJema.sendEvent(JemaUserInteractionEvent.NotificationClickedEvent(campaignIdentifier))
        logClick(interstitialPayload)
        // The action arrives here as uri. hasChannel is true only when an action is present and
        // the notification helper reports a channel for it; a null action gives false.
        val hasChannel =
            uri?.let {
                val ui = JedaiUiWrapper.instance ?: throw Exception("JedAiUi need be initialized")
                ui.jedaiUiNotificationHelper.hasChannel(it)
            } ?: false
        if (JedaiUiWrapper.instance == null) {
            throw Exception("JedAiUi need be initialized")
        }
        // If no click handler is registered, nothing is dispatched, but the activity still
        // finishes.
        NotificationClickHandlerHolder.clickActionHandler
            ?.onNotificationClickAction(hasChannel, uri, userObject)
        finish()
    }

    private fun logClick(payload: InterstitialPayload) {
        val msg =
            "Notification clicked for campaign: ${payload.campaignIdentifier} with payload: $payload"
        logger.info { msg }
        integrationLogger.info { msg }
    }
}
