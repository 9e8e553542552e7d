/*
 * Demo screen that loads a street style into a Mapbox map, hands the map to a RenlazaHelper built
 * from the launching intent, and wires buttons that toggle the best-area, heatmap and navigation
 * features. onCreate works in a fixed order: it finds the map view and starts its style load,
 * attaches the button listeners, and only then creates the helper, because the helper's observers
 * write to startButton and mapboxMap. The start button flips location handling and then opens
 * RenlazaNavigationActivity with an intent the helper prepares. Lifecycle callbacks are forwarded
 * to the MapView.
 */
package com.renlaza.sdk.android.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.renlaza.sdk.android.navigation.util.RenlazaHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Demo screen that shows parking layers on a Mapbox map and launches RenlazaNavigationActivity
 * from the start button.
 */
public class RenlazaHelperDemoActivity extends AppCompatActivity {
    /**
     * Starts false, so the first start-button press calls stopLocationHandling and the next one
     * calls restoreLocationHandling.
     */
    boolean isStopped = false;
    private MapboxMap mapboxMap;
    private Button startButton;
    private RenlazaHelper renlazaHelper;
    private MapView mapboxView;

    /**
     * Must run after startButton and mapboxMap are assigned. The first observer uses the accent
     * colour when navigation is available and the dark card background otherwise. The second draws
     * each delivered heatmap layer on the stored map.
     */
    private void setLayerHelper() {
        renlazaHelper = new RenlazaHelper(getIntent(), this);

        renlazaHelper.isNavigationAvailable.observe(this, isAvailable ->
            startButton.setBackgroundColor(
                getColor(isAvailable ? R.color.colorAccent : R.color.cardview_dark_background)));

        renlazaHelper.heatmapLayer.observe(this, heatmapLayer ->
            heatmapLayer.displayOnMap(mapboxMap));
    }

    private void startNavigation() {
        Intent intent = renlazaHelper.prepareNavigationIntent(new Intent(this,
                RenlazaNavigationActivity.class), true);
        // The navigation screen's result comes back under request code 100. startActivityIfNeeded
        // does not launch when this activity itself would handle the intent.
        startActivityIfNeeded(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renlaza_helper);

        mapboxView = findViewById(R.id.mapView);
        // The style callback uses renlazaHelper, which setLayerHelper only assigns at the end of
        // onCreate.
        onMapReady(mapboxView.getMapboxMap());

        startButton = findViewById(R.id.button5);
        startButton.setOnClickListener(view -> {
            if (isStopped)
                renlazaHelper.restoreLocationHandling();
            else renlazaHelper.stopLocationHandling();
            isStopped = !isStopped;
            startNavigation();
        });

        findViewById(R.id.btnBestArea).setOnClickListener(view -> {
            if (renlazaHelper.isBestAreaActivated()) {
                renlazaHelper.deactivateBestAreaFeature();
            } else {
                renlazaHelper.activateBestAreaFeature();
            }
        });

        findViewById(R.id.btnHeatmap).setOnClickListener(view -> {
            if (renlazaHelper.isHeatmapActivated()) {
                renlazaHelper.deactivateHeatmapFeature();
            } else {
                renlazaHelper.activateHeatmapFeature();
            }
        });

        findViewById(R.id.btnNavigation).setOnClickListener(view -> {
            if (renlazaHelper.isNavigationFeaturesActivated())
                renlazaHelper.deactivateNavigationFeatures();
            else renlazaHelper.activateNavigationFeatures();
        });

        setLayerHelper();
    }

    @Override
    public void onDestroy() {
        // Relies on setLayerHelper having run in onCreate; without it renlazaHelper is null here.
        renlazaHelper.stopLocationHandling();
        mapboxView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapboxView.onLowMemory();
    }

    public void onMapReady(@NonNull @NotNull MapboxMap mapboxMap) {
        // Stored synchronously, before the style finishes loading, so the heatmap observer
        // registered later in onCreate has a map to draw on.
        this.mapboxMap = mapboxMap;
        mapboxMap.loadStyleUri("mapbox://styles/mapbox/streets-v12", style -> {
            renlazaHelper.onMapReady(mapboxMap);
            renlazaHelper.moveMapToUserLocation();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mapboxView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapboxView.onStop();
    }
}
