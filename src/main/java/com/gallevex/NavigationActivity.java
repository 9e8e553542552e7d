/*
 * Runs a navigation screen by embedding a navigation fragment and wiring its view model to this
 * activity's result. The Mapbox access token is set before the layout is inflated and is restored
 * in onResume if it is found empty. Route progress updates re-enable the start button. The view
 * model's result callback finishes with RESULT_CANCELED, while tapping the start button finishes
 * with RESULT_OK after an analytics event. Page and screen-view events depend on whether the
 * current user is a business account.
 */
package com.gallevex;

import crash.CrashReporter;

import app.config.MapBoxConfig;

import app.session.GallevexData;

import app.platform.BaseActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.mapbox.common.MapboxOptions;
import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.renlaza.sdk.android.navigation.RenlazaNavigationFragment;
import com.renlaza.sdk.android.navigation.RenlazaNavigationViewModel;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

public class NavigationActivity extends BaseActivity {

    public Button startButton;

    public RenlazaNavigationViewModel viewModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The view model's back and finish-parking callbacks run after the default back handling,
        // with false passed to finish parking.
        viewModel.getOnBackPressed().invoke();
        viewModel.getOnFinishParking().invoke(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
        setContentView(R.layout.activity_navigation);

        // Scoped to this activity, so the same instance comes back after a configuration change.
        viewModel = new ViewModelProvider(this).get(RenlazaNavigationViewModel.class);
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and a second one would be stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new RenlazaNavigationFragment()).commit();
        }

        // The observer uses startButton, which is assigned further down. LiveData delivers only
        // once the owner is started, which happens after onCreate returns.
        viewModel.getRouteProgress().observe(this, progress -> {
            startButton.setEnabled(true);
            updateProgress(progress);
        });

        // Whatever result code the view model reports, the activity returns RESULT_CANCELED with
        // the supplied data. The callback type expects a return value, so null is returned.
        viewModel.setOnSetNavigationResult((resultCode, data) -> {
            setResult(RESULT_CANCELED, data);
            finish();
            return null;
        });

        startButton = findViewById(R.id.start_navigation_button);
        startButton.setOnClickListener(v -> {
            GeneralAnalytics.traceMixPanelAndAppFlyer(this, GeneralAnalytics.AnalyticsEvent.Premium_FindParking_StartParking);
            setResult(RESULT_OK);
            finish();
        });
        startButton.setEnabled(true);

        if (GallevexData.getGallevexUser().isBusinessAccount())
            FenronorApi.enterPage("NavBizNavigate");
        else
            FenronorApi.enterPage("NavPrivNavigate");

        // Flow-specific screen views are logged only on first creation, while the generic one
        // below is logged on every onCreate, including recreation.
        if (savedInstanceState == null) {
            AnalyticsTracker analyticsTracker = new AnalyticsTracker(this);
            analyticsTracker.logScreenView("PlusFindParkingNavigate", "NavigationActivity");
            if(GallevexData.getGallevexUser().isBusinessAccount())
                analyticsTracker.logScreenView("NavBizNavigate", "NavigationActivity");
            else
                analyticsTracker.logScreenView("NavPrivNavigate", "NavigationActivity");
        }

        AnalyticsTracker analyticsTracker = new AnalyticsTracker(this);
        analyticsTracker.logScreenView("Navigation Activity", "NavigationActivity");
    }

    @Override
    public void onResume() {
        // An empty token is recorded as a non-fatal exception, then reset from config before the
        // activity resumes.
        if(TextUtils.isEmpty(MapboxOptions.getAccessToken())){
            CrashReporter.getInstance().recordException(new Exception("Got empty MapBox access token, reset"));
            MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
        }

        super.onResume();
    }

    public final void updateProgress(RouteProgress routeProgress) {


    }
}
