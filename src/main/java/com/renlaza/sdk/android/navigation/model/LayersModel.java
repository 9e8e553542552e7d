/*
 * Collects map data layers of several classes into one LiveData stream and drives their loading
 * for a destination. loadLayersData stores the destination and a coverage flag. It then asks the
 * layers loader of RenlazaParkChanceApp to load layers with a rule set, passing this model. Loaded
 * layers come back through addLayersSource, which keeps the newest layer of each class and routes
 * its updates into layersDataMerger. updateDestination uses coverage and distance to decide
 * whether a new destination justifies a reload.
 */
package com.renlaza.sdk.android.navigation.model;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.mapbox.geojson.Point;
import com.renlaza.sdk.android.navigation.app.RenlazaParkChanceApp;
import com.renlaza.sdk.android.navigation.util.RenlazaLayerRules;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;
import com.renlaza.sdk.android.navigation.util.ServicesActivationState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayersModel extends RenlazaModel {

    private final String TAG = "RenlazaLayersModel";

    /**
     * Owns the layer rules, options and layers loader; every destination read or write goes
     * through its loader.
     */
    protected RenlazaParkChanceApp parkingChanceLoader;
    private final MediatorLiveData<RenlazaLayer> layersDataMerger = new MediatorLiveData<>();
    private final MutableLiveData<Location> lastMapCenter = new MutableLiveData<>();
    private final MutableLiveData<Double> lastMapZoom = new MutableLiveData<>();
    private final MutableLiveData<Boolean> insideCoverage = new MutableLiveData<>();
    /**
     * Layers received in the current load round, at most one per exact class; the list is cleared
     * once its size reaches the rule count.
     */
    private List<RenlazaLayer> renlazaLayers = new ArrayList<>();
    /**
     * Maps each class to the layer currently registered as a source of layersDataMerger, so the
     * previous layer can be detached when a new one arrives.
     */
    private final Map<Class<? extends RenlazaLayer>, RenlazaLayer> mergedLayers = new HashMap<>();
    /**
     * Set by every Point-based loadLayersData call; when false, addLayersSource re-emits the
     * stored layer instead of replacing it.
     */
    private boolean shouldUpdateLayers = true;
    private boolean isNavigation = false;

    public LayersModel(@NonNull Application application) {
        super(application);

        parkingChanceLoader = new RenlazaParkChanceApp();

        // Defaults are zoom 16 and coverage false, so updateDestination can unbox insideCoverage
        // before any load has run.
        lastMapZoom.setValue(16.0);
        insideCoverage.setValue(false);
    }

    /**
     * Matches by exact runtime class, so a subclass instance is not found under its parent class;
     * returns null when no layer of that class is stored.
     */
    private RenlazaLayer findLayerOfType(Class<? extends RenlazaLayer> classType) {
        for (RenlazaLayer existingLayer : renlazaLayers) {
            if (existingLayer.getClass() == classType) {
                return existingLayer;
            }
        }

        return null;
    }

    /**
     * Returns false when updates are off and a layer of that class already exists; in that case
     * the stored layer is pushed to observers again and the argument is dropped.
     */
    public boolean addLayersSource(RenlazaLayer renlazaLayer) {
        RenlazaLayer existingRenlazaLayer = findLayerOfType(renlazaLayer.getClass());

        if (!shouldUpdateLayers && existingRenlazaLayer != null) {
            layersDataMerger.setValue(existingRenlazaLayer);
            return false;
        }

        // A full list means a previous round finished, so the new layer starts a new round; for
        // example, with three rules and three stored layers, the fourth arrival empties the list
        // first.
        if (renlazaLayers.size() == parkingChanceLoader.getLayerRules().numLayers()) {
            renlazaLayers.clear();
        }

        if (existingRenlazaLayer != null) {
            renlazaLayers.remove(existingRenlazaLayer);
        }

        renlazaLayers.add(renlazaLayer);

        // Only the newest layer of each class stays a merger source, so an older one, also one
        // dropped from the list above, emits no stale data.
        RenlazaLayer replacedLayer = mergedLayers.put(renlazaLayer.getClass(), renlazaLayer);
        if (replacedLayer != null) {
            layersDataMerger.removeSource(replacedLayer);
        }

        // Each value the layer emits republishes the layer itself, not its feature collection, so
        // observers read the data from the layer.
        layersDataMerger.addSource(
                renlazaLayer,
                featureCollection -> layersDataMerger.setValue(renlazaLayer)
        );

        return true;
    }

    public Location getDestination() {
        return parkingChanceLoader.getLayersLoader().getDestination();
    }

    public MutableLiveData<Double> getLastMapZoom() { return lastMapZoom; }

    public MediatorLiveData<RenlazaLayer> getLayersDataMerger() { return layersDataMerger; }

    public RenlazaOptions getRenlazaOptions() {
        return parkingChanceLoader.getRenlazaOptions();
    }

    public boolean isNavigation() {
        return isNavigation;
    }

    /**
     * A null location is ignored entirely; otherwise it becomes a Point and the call moves on to
     * the Point overload.
     */
    public void loadLayersData(Location location, boolean shouldUpdateLayers, boolean skipLayersLoad) {
        if (location == null) {
            return;
        }

        loadLayersData(Point.fromLngLat(location.getLongitude(), location.getLatitude()), shouldUpdateLayers, skipLayersLoad);
    }

    public void loadLayersData(Location location, boolean shouldUpdateLayers) {
        if (location == null) {
            return;
        }

        loadLayersData(Point.fromLngLat(location.getLongitude(), location.getLatitude()), shouldUpdateLayers);
    }

    /**
     * A null point keeps the previous destination and coverage flag but still triggers a load with
     * the app's stored rules.
     */
    public void loadLayersData(Point destinationPoint, boolean shouldUpdateLayers) {
        Log.i(TAG, "Data layer update in progress");

        this.shouldUpdateLayers = shouldUpdateLayers;
        if (destinationPoint != null) {
            setDestination(destinationPoint);
            insideCoverage.setValue(RenlazaUtil.inCoverage(destinationPoint));
        }
        parkingChanceLoader.getLayersLoader().loadLayers(parkingChanceLoader.getLayerRules(), this);
    }

    public void loadLayersData(Point destinationPoint, boolean shouldUpdateLayers, boolean skipLayersLoad) {
        Log.i(TAG, "Data layer update in progress");

        this.shouldUpdateLayers = shouldUpdateLayers;
        if (destinationPoint != null) {
            setDestination(destinationPoint);
            insideCoverage.setValue(RenlazaUtil.inCoverage(destinationPoint));
        }
        // With skipLayersLoad the destination and coverage are updated, but no load is started.
        if (skipLayersLoad) {
            return;
        }
        parkingChanceLoader.getLayersLoader().loadLayers(parkingChanceLoader.getLayerRules(), this);
    }

    /**
     * Unlike the other overloads, this one takes its rules from the UI state. Nothing is loaded
     * when neither best area nor heatmap is active, although the destination and update flag are
     * still recorded first.
     */
    public void loadLayersData(Point destinationPoint, boolean shouldUpdateLayers, ServicesActivationState uiState) {
        Log.i(TAG, "Data layer update in progress");

        this.shouldUpdateLayers = shouldUpdateLayers;
        if (destinationPoint != null) {
            setDestination(destinationPoint);
            insideCoverage.setValue(RenlazaUtil.inCoverage(destinationPoint));
        }

        if (!uiState.bestAreaActivated && !uiState.heatmapActivated) {
            return;
        }

        RenlazaLayerRules rules = new RenlazaLayerRules(uiState);

        parkingChanceLoader.getLayersLoader().loadLayers(rules, this);
    }

    /**
     * Restores app state from the intent, then hands this model to the restored layers loader.
     */
    public void restoreState(Intent intent) {
        parkingChanceLoader.restoreState(intent, getApplication().getApplicationContext());
        parkingChanceLoader.getLayersLoader().setLayersModel(this);
    }

    public void setDestination(Location location) {
        parkingChanceLoader.getLayersLoader().setDestination(location);
    }

    public void setDestination(Point point) {
        Location location = RenlazaUtil.location(point);
        parkingChanceLoader.getLayersLoader().setDestination(location);
    }

    public void setLastMapZoom(double zoom) {
        lastMapZoom.setValue(zoom);
    }

    public void setNavigation(boolean navigation) {
        isNavigation = navigation;
    }

    /**
     * Ignores a null point or the point at 0,0, and does nothing before any destination is set. It
     * reloads when the point enters coverage from outside, or lies farther than 1000 minus
     * distanceMeters from the current destination. With distanceMeters 200 the threshold is 800,
     * so a distance of 850 reloads and 750 does not.
     */
    public void updateDestination(Point destinationPoint, int distanceMeters) {
        if (destinationPoint == null ||
                (destinationPoint.latitude() == 0.0 && destinationPoint.longitude() == 0.0)) {
            return;
        }

        Location layersLocation = getDestination();
        if (layersLocation == null) {
            return;
        }

        Point mapPoint = Point.fromLngLat(layersLocation.getLongitude(), layersLocation.getLatitude());
        double distanceToCurrent = RenlazaUtil.distance(destinationPoint, mapPoint);
        if ((!insideCoverage.getValue() && RenlazaUtil.inCoverage(destinationPoint))
                || (distanceToCurrent > 1000 - distanceMeters)) {
            loadLayersData(destinationPoint, true);
        }
    }

    /**
     * Same checks as the other updateDestination, except that inhistory forces a reload once the
     * point and current destination are valid. Loads go through the UI-state overload, so inactive
     * services still load nothing.
     */
    public void updateDestination(Point destinationPoint, int distanceMeters,
                                  ServicesActivationState uiState, boolean inhistory) {
        if (destinationPoint == null ||
                (destinationPoint.latitude() == 0.0 && destinationPoint.longitude() == 0.0)) {
            return;
        }

        Location layersLocation = getDestination();
        if (layersLocation == null) {
            return;
        }

        Point mapPoint = Point.fromLngLat(layersLocation.getLongitude(), layersLocation.getLatitude());
        double distanceToCurrent = RenlazaUtil.distance(destinationPoint, mapPoint);
        if (inhistory) {
            loadLayersData(destinationPoint, true, uiState);
            return;
        }
        if ((!insideCoverage.getValue() && RenlazaUtil.inCoverage(destinationPoint))
                || (distanceToCurrent > 1000 - distanceMeters)) {
            loadLayersData(destinationPoint, true, uiState);
        }
    }
}
