/*
 * Connects a FragmentActivity to the shared location, layer and navigation view models and to a
 * Mapbox map. Construction restores model state from the intent and registers observers tied to
 * the activity's lifecycle. Once the location state reaches LOADED, layer data is loaded, and each
 * user fix that moves far enough updates the destination sent to the layers model, and to
 * navigation when that feature is active, then pans the camera. Feature flags set by the public
 * activate and deactivate methods decide which layers are requested and whether navigation follows
 * the target. A map must be supplied through enableLocationDetection or onMapReady before
 * activateHeatmapFeature, which reads the camera center.
 */
package com.renlaza.sdk.android.navigation.util;

import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.gestures.GesturesUtils;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.model.BestAreaLayer;
import com.renlaza.sdk.android.navigation.model.LayerType;
import com.renlaza.sdk.android.navigation.model.LayersModel;
import com.renlaza.sdk.android.navigation.model.LocationModel;
import com.renlaza.sdk.android.navigation.model.NavigationModel;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;
import com.renlaza.sdk.android.navigation.model.RenlazaLayer;
import com.renlaza.sdk.android.navigation.model.VariableState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Helper class that simplifies the implementation of the RenlazaSDK.
 *
 */
public class RenlazaHelper implements PermissionsListener, LifecycleOwner, OnMoveListener {
    /**
     * Radius passed to layersModel.updateDestination with every destination update.
     */
    private final int radiusTolerance = 500;
    /**
     * Minimum Location.distanceTo gap, in meters, for a fix or target to count as moved; e.g. a
     * fix 3 m from the previous one is ignored, while one 8 m away triggers an update.
     */
    private final int movementTolerance = 5;
    private final int followUserTolerance = 5;
    //region Attributes

    public MutableLiveData<Boolean> isNavigationAvailable;
    /**
     * Read in onTargetLocationChange to decide whether the navigation destination follows the
     * target.
     */
    private volatile boolean navigationFeaturesActivated = false;
    /**
     * The heatmap and best-area flags feed getCurrentLayers, updateLayersModel and the
     * loadLayersData call made when location loads.
     */
    private volatile boolean heatmapActivated = false;
    private volatile boolean bestAreaActivated = false;
    /**
     * Republished from layerDataObserver whenever the merged layer data is a heatmap layer.
     */
    public  MutableLiveData<RenlazaHeatmapLayer> heatmapLayer;
    public  MutableLiveData<BestAreaLayer> bestAreaLayer;
    private volatile boolean locationEnabled = false;

    private FragmentActivity activity;
    /**
     * Previous fix seen by the location observer; serves as the movement baseline and as the
     * camera target.
     */
    private Location lastUserLocation;
    //endregion

    private Location lastTargetLocation;
    private PermissionsManager permissionsManager;
    private LocationModel locationModel;
    private NavigationModel navigationModel;
    public  LayersModel layersModel;
    /**
     * Source of restore extras; getRestoreIntent writes into this same object.
     */
    private Intent intent;
    /**
     * Null until enableLocationDetection or onMapReady supplies a map.
     */
    private MapboxMap mapboxMap;

    //region Constructor

    /**
     * Public constructor.
     * @param intent Intent extra's necessary for RenlazaSDK.
     * @param activity Activity whose lifecycle this helper uses.
     */
    public RenlazaHelper(Intent intent, FragmentActivity activity)
    {
        permissionsManager = new PermissionsManager(this);
        isNavigationAvailable = new MutableLiveData<>();
        heatmapLayer = new MutableLiveData<>();
        bestAreaLayer = new MutableLiveData<>();

        Log.i("RenlazaSDK", "running version: 2.2.0");

        this.activity = activity;
        this.intent = intent;
        // Models come from the activity's ViewModel store, so they are shared with other users of
        // that activity and survive configuration changes.
        layersModel = ViewModelProviders.of(activity).get(LayersModel.class);
        layersModel.setNavigation(false);
        isNavigationAvailable.setValue(false);
        locationModel = ViewModelProviders.of(activity).get(LocationModel.class);
        navigationModel = ViewModelProviders.of(activity).get(NavigationModel.class);

        // Must precede observer registration: it restores location state and links the navigation
        // model to the location model.
        init();

        // Calls getRestoreIntent again, so DESTINATION and ENABLED_LAYERS are rewritten a second
        // time on the same intent.
        registerLayersModel();
        registerLocationModel();


    }

    //endregion

    //region Events

    final Observer<RenlazaLayer> layerDataObserver = (layer) -> {
        if(layer instanceof RenlazaHeatmapLayer){
            heatmapLayer.setValue((RenlazaHeatmapLayer) layer);
        }
        else if(layer instanceof BestAreaLayer) {
            bestAreaLayer.setValue((BestAreaLayer) layer);
        }
    };

    final Observer<VariableState> locationStateObserver = (locationState) -> {
        if(locationState == VariableState.LOADED){
            Location userLocation = locationModel.getUserLocation().getValue();
            // The last argument is true only when neither heatmap nor best area is active.
            layersModel.loadLayersData(userLocation,true, !(heatmapActivated || bestAreaActivated));
            // User-location observation begins only after LOADED; listenUserLocation clears
            // earlier observers so repeated LOADED states do not stack them.
            listenUserLocation();
        }
    };

    //endregion

    //region Private Methods

    private List<LayerType> getCurrentLayers(){
        // RenlazaLayerRules(Intent) accepts only an ArrayList, so this empty list is read back
        // there as its HEATMAP default.
        if(!heatmapActivated && !bestAreaActivated){
            return Collections.emptyList();
        }
        // E.g. both flags set gives [HEATMAP, BESTAREA]; heatmap alone gives [HEATMAP].
        List<LayerType> activeLayers = new ArrayList<>();
        if (heatmapActivated) {
            activeLayers.add(LayerType.HEATMAP);
        }
        if (bestAreaActivated) {
            activeLayers.add(LayerType.BESTAREA);
        }
        return activeLayers;
    }

    /**
     * Changes the stored intent in place and returns that same instance. DESTINATION is parsed and
     * written back in RenlazaUtil's own format; an absent or empty value is left as is.
     */
    private Intent getRestoreIntent(){
        String destinationStr = intent.getStringExtra("DESTINATION");
        if(destinationStr != null && !destinationStr.isEmpty()) {
            Location destinationLoc = RenlazaUtil.location(destinationStr);
            destinationStr = RenlazaUtil.getValue(destinationLoc);
            intent.putExtra("DESTINATION", destinationStr);
        }

        // The cast satisfies putExtra's Serializable overload; during construction every flag is
        // still false, so the list is empty.
        intent.putExtra(RenlazaLayerRules.ENABLED_LAYERS,(Serializable) getCurrentLayers());
        return intent;
    }

    private void init(){
        Intent dStartIntent = getRestoreIntent();
        locationModel.restoreState(dStartIntent);
        navigationModel.setLocationStore(locationModel);
    }

    private void listenUserLocation() {

        // Drops every observer this helper registered on the user-location LiveData before adding
        // a new one.
        locationModel.getUserLocation().removeObservers(this);
        locationModel.getUserLocation().observe(this, userLocation ->{
            // The first fix always counts as movement because there is no baseline yet.
            boolean hasMoved = true;
            if(lastUserLocation != null)
                hasMoved = userLocation.distanceTo(lastUserLocation) > movementTolerance;

            // The baseline advances on every fix, so small steps such as 3 m per fix are each
            // compared to the previous fix and never add up to a move.
            lastUserLocation = userLocation;

            if (hasMoved) {
                // When the target is updated here, lastTargetLocation becomes the same object as
                // lastUserLocation, so moveMapToUserLocation skips its own target update.
                onTargetLocationChange(userLocation);
                moveMapToUserLocation();
            }
        });
    }

    private void onTargetLocationChange(Location location){
        if (location == null) {
            // Clearing the target lets the next non-null location pass the distance check
            // unconditionally.
            lastTargetLocation = null;
            return;
        }
        if(lastTargetLocation == null || (location.distanceTo(lastTargetLocation) > movementTolerance)){
            // Point.fromLngLat takes longitude first.
            Point travelTarget = Point.fromLngLat(location.getLongitude(), location.getLatitude());
            if (navigationFeaturesActivated) navigationModel.changeDestination(travelTarget);
            // onlyIfChanged is false, so the layers model is told about every accepted target.
            updateLayersModel(travelTarget,false);
            lastTargetLocation = location;
        }
    }

    private void registerLayersModel() {
        // Removing before observing keeps re-registration from attaching the observer twice.
        layersModel.getLayersDataMerger().removeObserver(layerDataObserver);
        layersModel.restoreState(getRestoreIntent());

        layersModel.getLayersDataMerger().observe(this,layerDataObserver);
    }

    private void registerLocationModel() {
        locationModel.getLocationState().removeObserver(locationStateObserver);
        locationModel.getLocationState().observe(this,locationStateObserver);
    }

    private void registerNavigationModel() {
        // Uses the stored intent directly rather than getRestoreIntent, so ENABLED_LAYERS is not
        // refreshed here.
        navigationModel.restoreNavigation(intent);

        // A new observer is created on each call; deactivateNavigationFeatures removes all of this
        // owner's route-state observers.
        Observer<VariableState> routeStateObserver = routeState->{
            Log.i("Helper", "RouteState: " + routeState);
            Log.i("Helper", "RouteState isLoading: " + routeState.isLoading());
            Log.i("Helper", "RouteState isLoaded: " + routeState.isLoaded());
            Log.i("Helper", "RouteState isFailed: " + routeState.isFailed());
            Log.i("Helper", "RouteState isChanged: " + routeState.isChanged());

            // Loading, failed and changed states all report navigation as unavailable.
            isNavigationAvailable.setValue(routeState == VariableState.LOADED);
        };

        navigationModel.getRouteState().observe(this, routeStateObserver);
    }

    private void startDetectLocation() {
        // With permission, tracking starts at once; otherwise the request's outcome comes back
        // through onPermissionResult.
        if(PermissionsManager.areLocationPermissionsGranted(activity)) {
            enableLocationComponent();
        } else {
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(activity);
        }
    }

    private void enableLocationComponent() {
        locationModel.initializeLocationTracking(activity);
    }

    private void updateLayersModel(Point travelTarget, boolean onlyIfChanged){
        // Snapshot of the current flags passed along with the destination.
        ServicesActivationState state = new ServicesActivationState();
        state.bestAreaActivated = bestAreaActivated;
        state.heatmapActivated = heatmapActivated;
        layersModel.updateDestination(travelTarget, radiusTolerance, state, onlyIfChanged);
    }


    //endregion

    //region Public Methods

    public LocationModel getLocationModel(){
        return locationModel;
    }
    public DirectionsRoute getRoute(){
        return navigationModel.getCurrentRoute().getValue().routes().get(0);
    }
    /**
     * Method activating Best Area Features
     * Call this to start usage of bestArea.
     */
    public void activateBestAreaFeature(){
        // Only sets the flag; it takes effect on the next target update or layer load.
        bestAreaActivated = true;
    }
    /**
     * Method activating Heatmap Features
     * Call this to start usage of heatmap.
     */
    public void activateHeatmapFeature(){
        heatmapActivated = true;
        // Needs a non-null map; the target is the camera center, not the last user fix.
        Location userLocation = RenlazaUtil.location(mapboxMap.getCameraState().getCenter());
        Point travelTarget = Point.fromLngLat(userLocation.getLongitude(), userLocation.getLatitude());
        // onlyIfChanged is true here, unlike the update made on target changes.
        updateLayersModel(travelTarget,true);
        // ENABLED_LAYERS now includes HEATMAP because the flag was set above.
        navigationModel.restoreHeatmap(getRestoreIntent());
    }

    /**
     * Method activating Navigation Features
     * Call this to display a route from the startpoint to the target.
     */
    public void activateNavigationFeatures(){
        // The route observer is registered before the flag is set, so destination changes start
        // only afterwards.
        registerNavigationModel();
        navigationFeaturesActivated = true;
    }

    /**
     * Method deactivating Best Area Features
     */
    public void deactivateBestAreaFeature(){
        bestAreaActivated = false;
    }

    /**
     * Method deactivating Heatmap Features
     */
    public void deactivateHeatmapFeature(){
        heatmapActivated = false;
        // Nothing to notify when no heatmap layer has been published yet.
        if(heatmapLayer.getValue()==null) return;
        heatmapLayer.getValue().onFeaturesNotLoaded();

    }

    /**
     * Method to deactivate Navigation features
     */
    public void deactivateNavigationFeatures(){
        // Removes every route-state observer owned by this helper, so isNavigationAvailable stops
        // updating.
        navigationModel.getRouteState().removeObservers(this);
        navigationFeaturesActivated = false;
    }

    /**
     * Method to enable the location detection and to listen for map move gestures.
     */
    public void enableLocationDetection(MapboxMap mapboxMap) {
        startDetectLocation();
        // A null map still starts location detection but keeps any previously stored map.
        if(mapboxMap != null) {
            this.mapboxMap = mapboxMap;
            GesturesUtils.addOnMoveListener(mapboxMap, this);
        }
    }

    /**
     * Returns if navigation-feature is activated.
     * @return True if navigation is activated.
     */
    public boolean isNavigationFeaturesActivated() {
        return navigationFeaturesActivated;
    }

    /**
     * Returns true if the heatmap-feature is enabled.
     * @return True if the feature is available.
     */
    public boolean isHeatmapActivated() {
        return heatmapActivated;
    }

    /**
     * Returns true if the bestArea-feature is enabled.
     * @return True if the feature is available.
     */
    public boolean isBestAreaActivated(){
        return bestAreaActivated;
    }

    /**
     * Moves camera to the last detected location.
     */
    public void moveMapToUserLocation(){
        if(mapboxMap == null || lastUserLocation == null) return;
        Point point = Point.fromLngLat(lastUserLocation.getLongitude(), lastUserLocation.getLatitude());

        // Keeps the current zoom and only recenters, with a one-second flight.
        double zoomRightNow = mapboxMap.getCameraState().getZoom();
        CameraOptions position = new CameraOptions.Builder().
                center(point)  // Sets the new camera position
                .zoom(zoomRightNow) // Sets the zoom
                .build(); // Creates the CameraOptions from the builder
        MapAnimationOptions mapAnimationOptions = new MapAnimationOptions.Builder().duration(1000L).build();
        CameraAnimationsUtils.flyTo(mapboxMap,
                position,
                mapAnimationOptions);
        // Compares references, so a target set from this same fix is not re-sent.
        if(lastUserLocation != lastTargetLocation) {
            onTargetLocationChange(lastUserLocation);
        }
    }

    @Override
    @NonNull
    @NotNull
    public Lifecycle getLifecycle() {
        // Observers registered with this helper follow the activity's lifecycle.
        return activity.getLifecycle();
    }

    /**
     * Stores the map and enables location detection on it.
     */
    public void onMapReady(@NotNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        enableLocationDetection(mapboxMap);
    }

    /**
     * Param for the navigation intent.
     * @param intent the existing intent
     * @param isSimulationEnabled turns on simulation
     * @return the updated intent with extras from parknavhelper
     */
    public Intent prepareNavigationIntent(Intent intent, Boolean isSimulationEnabled){
        // Activity extras are copied first, so the DESTINATION put below overrides any copied
        // value.
        intent.putExtras(activity.getIntent());
        intent.putExtra("NAVIGATE_TO_DESTINATION", true);
        if(lastTargetLocation!= null)
            intent.putExtra("DESTINATION", RenlazaUtil.getValue(lastTargetLocation));
        intent.putExtra("IS_SIMULATION_ENABLED", isSimulationEnabled);
        return intent;
    }

    public void restoreLocationHandling() {

        if(mapboxMap.isValid())
            GesturesUtils.addOnMoveListener(mapboxMap, this);
    }

    public void stopLocationHandling() {
        locationEnabled = false;
        if(mapboxMap != null && mapboxMap.isValid()) GesturesUtils.removeOnMoveListener(mapboxMap, this);
        // Resetting to LOADING means the next LOADED state reloads layer data and re-attaches
        // location listening.
        if(locationModel != null) locationModel.getLocationState().setValue(VariableState.LOADING);

    }

    //endregion

    //region PermissionListener Members
    @Override
    public void onExplanationNeeded(List<String> list) {
        Toast.makeText(activity,activity.getString(R.string.locationPermission),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionResult(boolean result) {
        // A denial leaves location tracking off.
        if(result)
            enableLocationComponent();
    }

    @Override
    public void onMoveBegin(@NonNull MoveGestureDetector detector) {

    }

    @Override
    public boolean onMove(@NonNull MoveGestureDetector detector) {
        return false;
    }

    @Override
    public void onMoveEnd(@NonNull MoveGestureDetector detector) {
        // When a pan ends, the camera center becomes the new target, subject to the 5 m tolerance.
        onTargetLocationChange(RenlazaUtil.location(mapboxMap.getCameraState().getCenter()));
    }
    //endregion
}
