/*
 * Drives the route screen. The route loader of RenlazaNavApp receives this model and a location
 * store, loads routes and publishes results into routeState and routeData, while this class reacts
 * to progress, route end and rerouting. setLocationStore has to run before restoreNavigation,
 * since the store is handed to the loader there and also passed on each load. restoreState
 * restores navigation, then the heatmap, then loads the first route. Garage visibility is derived
 * from the options together with the current route state and route message.
 */
package com.renlaza.sdk.android.navigation.model;

import android.app.Application;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.renlaza.sdk.android.navigation.app.RenlazaNavApp;
import com.renlaza.sdk.android.navigation.components.route.RouteUtil;
import com.renlaza.sdk.android.navigation.location.LocationStore;
import com.renlaza.sdk.android.navigation.util.GarageSupport;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

/**
 * Holds route, garage and heatmap state for the navigation screen and delegates route loading to
 * the route loader of RenlazaNavApp.
 */
public class NavigationModel extends RenlazaModel {

    @SuppressWarnings({"unused"})
    private final String TAG = "RenlazaNavigationModel";

    /**
     * Held in a field so the one-shot observer registered in onRouteEndReached can remove itself.
     */
    private Observer<VariableState> routeChanceStateObserver = null;

    // Route
    private final MutableLiveData<VariableState> routeState = new MutableLiveData<>();
    private final MutableLiveData<DirectionsResponse> routeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> parkingNavigationStarted = new MutableLiveData<>();
    /**
     * Set to false in the constructor so endOfRoadLoading() always has a value to unbox.
     */
    private final MutableLiveData<Boolean> endOfRoadLoading;
    // Garages and heatmap
    private final MutableLiveData<FeatureCollection> garages = new MutableLiveData<>();
    private final MutableLiveData<Location> lastHeatmapLocation = new MutableLiveData<>();
    private final RenlazaHeatmapLayer heatmapLayer = new RenlazaHeatmapLayer();
    // Loaders
    private RenlazaNavApp navigationLoader;
    // Location Source
    private LocationStore locationStore;

    public NavigationModel(@NonNull Application application) {
        super(application);

        // The route stays in LOADING until the loader publishes a result.
        routeState.setValue(VariableState.LOADING);

        navigationLoader = new RenlazaNavApp();

        endOfRoadLoading = new MutableLiveData<>();
        endOfRoadLoading.setValue(false);
    }

    /**
     * Ignored unless the options allow destination selection.
     */
    public void changeDestination(Point destinationPoint) {
        if (!navigationLoader.getRenlazaOptions().isAllowDestinationSelection()) {
            return;
        }

        navigationLoader.getRouteLoader().setDestination(destinationPoint);
    }

    public void endNavigation(boolean distantEnd) {
        navigationLoader.getRouteLoader().sendEndNavigation(distantEnd);
    }

    public boolean endOfRoadLoading() {
        return endOfRoadLoading.getValue();
    }

    public MutableLiveData<DirectionsResponse> getCurrentRoute() {
        return routeData;
    }

    public Location getDestination() {
        return navigationLoader.getRouteLoader().getDestination();
    }

    public MutableLiveData<FeatureCollection> getGarages() {
        return garages;
    }

    public RenlazaHeatmapLayer getHeatmapLayer() {
        return heatmapLayer;
    }

    public MutableLiveData<Location> getLastHeatmapLocation() { return lastHeatmapLocation; }

    public MutableLiveData<Boolean> getParkingNavigationStarted() {
        return parkingNavigationStarted;
    }

    public RenlazaOptions getRenlazaOptions() {
        return navigationLoader.getRenlazaOptions();
    }

    public MutableLiveData<VariableState> getRouteState() { return routeState; }

    public boolean hasHeatmapData() {
        return heatmapLayer != null && heatmapLayer.getValue() != null;
    }

    public boolean inFailedState() {
        return routeState.getValue().isFailed();
    }

    public boolean inLoadedState() {
        return routeState.getValue().isLoaded();
    }

    public boolean isAllowDestinationSelection() {
        return navigationLoader.getRenlazaOptions().isAllowDestinationSelection();
    }

    /**
     * GARAGES_FROM_START always shows garages. GARAGES_WHEN_NO_PARKING shows them after a failed
     * load, after a loaded route with no route message, or when the message value of the first
     * route is below 40; for example, 35 shows them and 55 hides them. While loading, that mode
     * hides them, and any other mode hides them too.
     */
    public boolean isNeedToShowGarages() {
        GarageSupport garageSupport = navigationLoader.getRenlazaOptions().getGarageSupport();
        switch (garageSupport) {
            case GARAGES_FROM_START:
                return true;

            case GARAGES_WHEN_NO_PARKING:
                if (routeState.getValue() == VariableState.LOADED) {
                    RouteMessage routeMessage = RenlazaUtil.getRouteMessage(routeData.getValue().routes().get(0));
                    if (routeMessage != null) {
                        return routeMessage.value < 40.0;
                    }
                    return true;
                } else if (routeState.getValue() == VariableState.FAILED) {
                    return true;
                }
                return false;

            default:
                break;
        }

        return false;
    }

    public void loadRoadData() {
        navigationLoader.getRouteLoader().loadRoute(this, locationStore, false, null);
    }

    /**
     * setValue dispatches even an unchanged value, so this redelivers the current route state to
     * all observers.
     */
    public void mapIsReady() {
        VariableState routeStateValue = routeState.getValue();
        routeState.setValue(routeStateValue);
    }

    public void onOffRoute() {
        navigationLoader.getRouteLoader().loadRouteByLocationDetection();
    }

    /**
     * Forces LOADING. The flag clears on the first LOADED or FAILED that follows, and the observer
     * then removes itself.
     */
    public void onRouteEndReached() {
        endOfRoadLoading.setValue(true);
        getRouteState().setValue(VariableState.LOADING);

        // LOADING and CHANGED pass through; the flag is cleared only on a final result.
        routeChanceStateObserver = loadState -> {
            if (loadState != VariableState.FAILED && loadState != VariableState.LOADED) {
                return;
            }
            endOfRoadLoading.setValue(false);
            if (routeChanceStateObserver != null) {
                getRouteState().removeObserver(routeChanceStateObserver);
            }
        };
        // observeForever has no lifecycle owner, so the observer stays registered until it removes
        // itself.
        getRouteState().observeForever(routeChanceStateObserver);
        navigationLoader.getRouteLoader().loadRoute(this, locationStore, false, null);
    }

    /**
     * Progress goes to the loader first. Parking navigation starts once at most one waypoint
     * remains on a Renlaza route. Requires routeData to be set.
     */
    public void onRouteProgress(Location currentLocation, RouteProgress routeProgress) {
        navigationLoader.onRouteProgress(currentLocation, routeProgress);

        int remainingWaypoints = routeProgress.getRemainingWaypoints();
        DirectionsRoute route = routeData.getValue().routes().get(0);
        // Every progress update that meets this condition sets the flag to true again, so
        // observers may receive it repeatedly.
        if (remainingWaypoints <= 1 && RouteUtil.INSTANCE.isRenlazaRoute(route)) {
            startParkingNavigation();
        }
    }

    /**
     * Unlike loadRoadData, this passes true and the given point, converted to a location, to the
     * loader.
     */
    public void rerouteFrom(Point newPoint) {
        navigationLoader.getRouteLoader().loadRoute(this, locationStore, true, RenlazaUtil.location(newPoint));
    }

    /**
     * Loader state is restored here only if options are not yet present, so after
     * restoreNavigation it is not restored twice; the heatmap then initialises with those options.
     */
    public void restoreHeatmap(Intent intent) {
        if (getRenlazaOptions() == null) {
            navigationLoader.restoreState(intent, getApplication().getApplicationContext());
        }
        heatmapLayer.init(getRenlazaOptions(), getApplication().getApplicationContext());
    }

    /**
     * Restores loader state, then gives the loader this model and the current location store,
     * which must already be set.
     */
    public void restoreNavigation(Intent intent) {
        navigationLoader.restoreState(intent, getApplication().getApplicationContext());
        navigationLoader.getRouteLoader().setNavigationModel(this);
        navigationLoader.getRouteLoader().setLocationStore(locationStore);
    }

    /**
     * Order matters: the heatmap reuses options restored by restoreNavigation, and loading the
     * route needs the model and store already registered with the loader.
     */
    public void restoreState(Intent intent) {
        restoreNavigation(intent);
        restoreHeatmap(intent);
        loadRoadData();
    }

    /**
     * Copies only the feature data into the held layer, keeping the same layer object that
     * observers watch; null is ignored.
     */
    public void setHeatmapLayer(RenlazaHeatmapLayer renlazaHeatmapLayer) {
        if (renlazaHeatmapLayer != null) {
            heatmapLayer.setValue(renlazaHeatmapLayer.getValue());
        }
    }

    public void setLastHeatmapLocation(Location lastLocation) {
        lastHeatmapLocation.setValue(lastLocation);
    }

    /**
     * Accepts any LocationModel as the store used for route loading; call this before
     * restoreNavigation.
     */
    public void setLocationStore(LocationModel locationModel) {
        locationStore = locationModel;
    }

    public void startParkingNavigation() {
        parkingNavigationStarted.setValue(true);
    }

    private boolean isEndOfRoute(RouteProgress routeProgress, DirectionsRoute routeForAssertion, Location iStartingLocation) {
        return routeProgress.getFractionTraveled() > 0.95 &&
                RouteUtil.INSTANCE.isRenlazaRoute(routeForAssertion) &&
                iStartingLocation != null;
    }
}
