/*
 * Sets up the no-action-bar layout, adds the navigation fragment on first creation, and wires up
 * the view model. The view model's result callback removes the fragment and finishes the activity
 * with a result, and its route progress updates drive a message banner. Back presses are forwarded
 * to the view model's callbacks.
 */
package com.renlaza.sdk.android.navigation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import androidx.appcompat.app.AppCompatActivity

import com.mapbox.navigation.base.trip.model.RouteProgress
import com.renlaza.sdk.android.navigation.model.RouteMessage
import com.renlaza.sdk.android.navigation.util.RenlazaUtil

/**
 * This activity is responsible for hosting RenlazaNavigationFragment
 */
class RenlazaNavigationFragmentActivity : AppCompatActivity() {
    private lateinit var viewModel: RenlazaNavigationViewModel
    /**
     * Runs the default back handling first, then notifies the view model and reports parking as
     * not finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.onBackPressed.invoke()
        viewModel.onFinishParking.invoke(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        setContentView(R.layout.activity_renlaza_navigation_fragment)
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this)
            .get(RenlazaNavigationViewModel::class.java)
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.frameLayout,
                    RenlazaNavigationFragment.newInstance(""), "RenlazaNavigation"
                )
                .commitNow()
        }
        // Removes the fragment synchronously before finishing. The result carries the given code
        // and intent. The log treats a missing key as true.
        viewModel.onSetNavigationResult = { resultCode, returnIntent  ->
            Log.i("TAG", returnIntent.getBooleanExtra("PARKED_SUCCESSFULLY_KEY", true).toString())
            supportFragmentManager.findFragmentByTag("RenlazaNavigation")?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNow()
            }
            setResult(resultCode, returnIntent)
            finish()
        }
        // Observation follows this activity's lifecycle, and null progress values leave the banner
        // as it was.
        viewModel.routeProgress.observe(this, { routeProgress ->
            if (routeProgress != null) {
                showRouteSummary(routeProgress)
            }
        })
    }

    /**
     * The lazy views are looked up on first use within each call, so the no-message case only
     * looks up the container.
     */
    private fun showRouteSummary(routeProgress: RouteProgress) {
        val routeMessageView by lazy { findViewById<LinearLayout>(R.id.routeMessage) }
        val routeMessageText by lazy { findViewById<TextView>(R.id.routeMessageText) }
        val routeMessageType by lazy { findViewById<ImageView>(R.id.routeMessageType) }
        val routeMessage: RouteMessage? =
            RenlazaUtil.getRouteMessage(routeProgress.route)
        if (routeMessage == null) {
            routeMessageView.visibility = View.GONE
        } else {
            "msg: ${routeMessage.message} type: ${routeMessage.type} ${routeMessage.color}"
            routeMessageView.visibility = View.VISIBLE
            routeMessageText.text = routeMessage.message
            routeMessageView.setBackgroundColor(routeMessage.getColor())
            // Resolves the message type as a drawable name in this app's package to get the icon
            // resource.
            val invalidParkingTypeImage: Int = this.resources.getIdentifier(routeMessage.type, "drawable", this.packageName)
            routeMessageType.setImageResource(invalidParkingTypeImage)
        }
    }

}
