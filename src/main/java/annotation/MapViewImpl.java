package annotation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mapbox.common.MapboxOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

import app.annotation.RenlaZaMapController;
import app.mapmarker.MapHost;
import app.mapmarker.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * MapHost backed by a Mapbox MapView. The map is created in onCreate only once a Mapbox access
 * token is set; until then wasCreated stays false and the host creates it later (the
 * ACTION_LOAD_MAP broadcast). Callbacks given to getMapAsync get the RenlaZaMapController as soon
 * as the map style is loaded.
 */
public class MapViewImpl extends FrameLayout implements MapHost {
    public MapView mapView;
    public RenlaZaMapController controller;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public MapViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean wasCreated() {
        return mapView != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, final Fragment fragment) {
        if (mapView != null || TextUtils.isEmpty(MapboxOptions.getAccessToken())) {
            return;
        }
        mapView = new MapView(getContext());
        addView(mapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.getMapboxMap().getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                if (controller != null || mapView == null) return;
                controller = new RenlaZaMapController(getContext(), mapView, mapView.getMapboxMap(), style, fragment, fragment.getLifecycle());
                final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(controller);
                }
            }
        });
    }

    @Override
    public void getMapAsync(OnMapReadyCallback listener) {
        if (controller != null) {
            listener.onMapReady(controller);
        } else if (!pendingCallbacks.contains(listener)) {
            pendingCallbacks.add(listener);
        }
    }

    @Override
    public void onDestroy() {
        pendingCallbacks.clear();
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            removeView(mapView);
            mapView = null;
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onStart() {
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
    }

    /** The Mapbox view keeps no pause state and restores its camera itself. */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
