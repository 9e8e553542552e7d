/*
 * Hosts the navigation screen. It places a RenlazaNavigationFragment, created with the Mapbox key
 * from the launching intent, into the layout and overlays a route message banner. Route progress
 * from RenlazaNavigationViewModel becomes a coloured message with an icon. The banner hides when
 * CountDownTimerLiveModel reports DONE. The activity finishes with a cancelled result when the
 * view model signals the end of navigation. onCreate inflates the layout before registering
 * observers, because the banner views they update are looked up there.
 */
package com.renlaza.sdk.android.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.renlaza.sdk.android.navigation.model.CountDownTimerLiveModel;
import com.renlaza.sdk.android.navigation.model.RouteMessage;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

public class RenlazaNavigationActivity extends AppCompatActivity {

    private static final double DEFAULT_ZOOM = 15.0;

    private RenlazaNavigationViewModel viewModel;

    private Button parkingFoundButton;

    private View spacer;

    private LinearLayout routeMessageView;

    private TextView routeMessageText;

    private ImageView routeMessageType;

    private CountDownTimerLiveModel countDownTimer;

    /**
     * Adds the fragment only on a fresh start. After recreation the fragment manager restores the
     * tagged fragment itself, and adding it again would create a second copy. commitNow applies
     * the transaction before the views are looked up.
     */
    private void attachFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.frameLayout,
                            RenlazaNavigationFragment.Companion.newInstance(
                                    this.getIntent().getStringExtra("MAPBOX_API_KEY")),
                            "RenlazaNavigation")
                    .commitNow();
        }
    }

    private void hideMessage() {
        routeMessageView.setVisibility(View.GONE);
    }

    /**
     * The layout is set first so that frameLayout exists for the fragment and the banner views can
     * be found.
     */
    private void initializeViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renlaza_navigation);
        attachFragment(savedInstanceState);
        routeMessageView = (LinearLayout) findViewById(R.id.routeMessage);
        routeMessageText = (TextView) findViewById(R.id.routeMessageText);
        routeMessageType = (ImageView) findViewById(R.id.routeMessageType);
    }

    /**
     * The view model decides when navigation ends. This handler passes that result data back to
     * whichever activity started this one.
     */
    private void registerOnResultCanceled() {
        viewModel.setOnSetNavigationResult(
                (resultCode, resultData) -> {
                    // Always reports RESULT_CANCELED, whatever resultCode the view model passes.
                    // Returning null satisfies the Kotlin Unit-returning callback.
                    setResult(RESULT_CANCELED, resultData);
                    finish();
                    return null;
                });
    }

    /**
     * A null progress value leaves the banner unchanged rather than hiding it.
     */
    private void registerRouteProgressListener() {
        viewModel
                .getRouteProgress()
                .observe(
                        this,
                        routeProgress -> {
                            if (routeProgress != null) {
                                showRouteSummary(routeProgress);
                            }
                        });
    }

    /**
     * The timer model is scoped to this activity, so it survives configuration changes and gets a
     * fresh observer on each onCreate. Only the DONE state is acted on.
     */
    private void registerTimers() {
        Observer<CountDownTimerLiveModel.CountDownState> countDownStateObserver = (it) -> {
            if (it == CountDownTimerLiveModel.CountDownState.DONE) {
                hideMessage();
            }
        };

        countDownTimer =
                ViewModelProviders.of(this)
                        .get(CountDownTimerLiveModel.class);

        countDownTimer.getCountDownState().observe(this, countDownStateObserver);
    }

    /**
     * A null message from RenlazaUtil hides the banner. Otherwise the message type doubles as a
     * drawable resource name, and getIdentifier returns 0 when no drawable has that name.
     */
    private void showRouteSummary(RouteProgress routeProgress) {
        RouteMessage summary = RenlazaUtil.getRouteMessage(routeProgress.getRoute());

        if (summary == null) {
            routeMessageView.setVisibility(View.GONE);
        } else {
            routeMessageView.setVisibility(View.VISIBLE);
            routeMessageText.setText(summary.message);
            routeMessageView.setBackgroundColor(summary.getColor());

            int res_id = getResources().getIdentifier(summary.type, "drawable", getPackageName());
            routeMessageType.setImageResource(res_id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before the register calls because the route progress and result handlers
        // subscribe to it.
        viewModel =
                ViewModelProviders.of(this)
                        .get(RenlazaNavigationViewModel.class);

        initializeViews(savedInstanceState);
        registerRouteProgressListener();
        registerTimers();
        registerOnResultCanceled();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupParkingFoundButton();
        // The layout is only inflated in onCreate, so these lookups return the same views found in
        // initializeViews.
        spacer = findViewById(R.id.spacer);
        routeMessageView = (LinearLayout) findViewById(R.id.routeMessage);
        routeMessageText = (TextView) findViewById(R.id.routeMessageText);
        routeMessageType = (ImageView) findViewById(R.id.routeMessageType);
    }

    private void setupParkingFoundButton() {
    }
}
