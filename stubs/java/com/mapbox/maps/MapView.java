// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: the map view. It owns the map,
// its plugins and the view annotations, turns touches into map gestures, and renders no tiles.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final Map<String, Object> plugins = new HashMap<>();
    private final GesturesPlugin gestures;
    private final ViewAnnotationManager viewAnnotationManager;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GesturesPlugin(this);
        plugins.put("MAPBOX_GESTURES_PLUGIN_ID", gestures);
        plugins.put("MAPBOX_CAMERA_PLUGIN_ID", new CameraAnimationsPlugin(mapboxMap));
        plugins.put("MAPBOX_COMPASS_PLUGIN_ID", new CompassPlugin());
        plugins.put("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID", new LocationComponentPlugin());
        plugins.put("MAPBOX_ANNOTATION_PLUGIN_ID", new AnnotationPlugin(this));
        plugins.put("MAPBOX_LOGO_PLUGIN_ID", new LogoPlugin());
        plugins.put("MAPBOX_SCALEBAR_PLUGIN_ID", new ScaleBarPlugin());
        plugins.put("MAPBOX_ATTRIBUTION_PLUGIN_ID", new AttributionPlugin());
        viewAnnotationManager = new ViewAnnotationManager(this);
        mapboxMap.loadStyle(Style.MAPBOX_STREETS, null);
    }

    public MapboxMap getMapboxMap() { return mapboxMap; }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String pluginId) { return (T) plugins.get(pluginId); }

    public ViewAnnotationManager getViewAnnotationManager() { return viewAnnotationManager; }

    /** Nothing is rendered, so there is no render loop to start or stop. */
    public void onStart() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onDestroy() {
        viewAnnotationManager.removeAllViewAnnotations();
        mapboxMap.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapboxMap.onSizeChanged();
    }

    /** The map takes every touch, so a gesture gets its events after the first one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }
}
