package com.renlaza.sdk.android.navigation.util;

import android.location.Location;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.renlaza.sdk.android.navigation.model.LayersModel;

/**
 * Keeps the map and the layers around the user. While following, a user move of more than the
 * movement tolerance reloads the layers if needed and recenters the map once the user comes within
 * the follow margin (percent of the view) of its edge. Panning the map stops following and loads
 * the layers around the new camera centre; moveMapToUserLocation follows again.
 */
public class MapTrackingHelper {

    private static final double DEFAULT_ZOOM = 15.0;

    private final LayersModel layersModel;
    private final MapView mapView;
    private final LiveData<Location> userLocation;
    private final Options options;
    private boolean following = true;
    private Location lastHandledLocation;

    public MapTrackingHelper(LayersModel layersModel, MapView mapView, LiveData<Location> userLocation,
                             LiveData<Location> cameraLocation, LifecycleOwner owner, Options options) {
        this.layersModel = layersModel;
        this.mapView = mapView;
        this.userLocation = userLocation;
        this.options = options;
        userLocation.observe(owner, this::onUserLocation);
        cameraLocation.observe(owner, this::onCameraLocation);
    }

    /**
     * Centres the camera on the location at the last saved zoom, or at the default zoom. A null
     * location does nothing.
     */
    public void recenterScreen(Location location) {
        if (location == null) {
            return;
        }
        Double zoom = layersModel.getLastMapZoom().getValue();
        mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                .center(point(location))
                .zoom(zoom != null ? zoom : DEFAULT_ZOOM)
                .build());
    }

    /**
     * Follows the user again and flies to the last known location, if any.
     */
    public void moveMapToUserLocation() {
        following = true;
        Location location = userLocation.getValue();
        if (location == null) {
            return;
        }
        MapboxMap map = mapView.getMapboxMap();
        CameraAnimationsUtils.flyTo(map, new CameraOptions.Builder()
                .center(point(location))
                .zoom(map.getCameraState().getZoom())
                .build());
        layersModel.updateDestination(point(location), options.mapReloadMargin);
    }

    private void onUserLocation(Location location) {
        if (location == null || (lastHandledLocation != null
                && location.distanceTo(lastHandledLocation) <= options.movementTolerance)) {
            return;
        }
        lastHandledLocation = location;
        if (!following) {
            return;
        }
        layersModel.updateDestination(point(location), options.mapReloadMargin);
        if (nearEdge(location)) {
            recenterScreen(location);
        }
    }

    private void onCameraLocation(Location center) {
        if (center == null) {
            return;
        }
        following = false;
        layersModel.updateDestination(point(center), options.mapReloadMargin);
    }

    private boolean nearEdge(Location location) {
        ScreenCoordinate pixel = mapView.getMapboxMap().pixelForCoordinate(point(location));
        double marginX = mapView.getWidth() * options.mapMargin / 100.0;
        double marginY = mapView.getHeight() * options.mapMargin / 100.0;
        return pixel.getX() < marginX || pixel.getY() < marginY
                || pixel.getX() > mapView.getWidth() - marginX || pixel.getY() > mapView.getHeight() - marginY;
    }

    private static Point point(Location location) {
        return Point.fromLngLat(location.getLongitude(), location.getLatitude());
    }

    /**
     * Movement tolerance and reload margin in metres, follow margin in percent of the view.
     */
    public static class Options {
        final int movementTolerance;
        final int mapMargin;
        final int mapReloadMargin;

        public Options(int movementTolerance, int mapMargin, int mapReloadMargin) {
            this.movementTolerance = movementTolerance;
            this.mapMargin = mapMargin;
            this.mapReloadMargin = mapReloadMargin;
        }
    }
}
