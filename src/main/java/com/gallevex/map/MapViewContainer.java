package com.gallevex.map;

import annotation.MapViewImpl;
import app.mapmarker.MapHost;
import app.mapmarker.OnMapReadyCallback;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A FrameLayout that holds a single map view and hands every call below straight to it. The host
 * must drive the lifecycle itself by calling onCreate, onStart, onResume and the rest in order.
 */
public class MapViewContainer extends FrameLayout {

	/**
	 * Set once in the constructor, so it is never null once the container exists.
	 */
	public final MapHost mapView;

	public MapViewContainer(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor no styled attributes are read, but the map view below is still
		// created and added.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.MapViewContainer);

			final int count = a.getIndexCount();

			// the attribute at index 0 is read but its value is not used
			for (int i = 0; i < count; i++) {
				int attr = a.getIndex(i);
				switch (attr) {
					case 0: {
						a.getInt(attr, 0);
					} break;
				}
			}

			// TypedArray instances are pooled, so the array must be recycled once reading is done.
			a.recycle();
		}
		// The map view gets a null attribute set, so XML attributes on this container never reach
		// it.
		mapView = new MapViewImpl(context, null);
		addView((View) mapView);
	}

	//  start of methods from the MapHost interface /////////////////////////////////////////////////////

	/**
	 * interface for setting the callback to call when the map is ready to use.
	 * @param callback The callback to set
	 */
	public void getMapAsync(OnMapReadyCallback callback) {
		mapView.getMapAsync(callback);
	}

	/**
	 * interface for the trigger on which we create the mapView
	 * @param bundle a previous state of the map, if any
	 * @param fragment the fragment that will contain the map
	 */
	public void onCreate(Bundle bundle, Fragment fragment) {
		mapView.onCreate(bundle, fragment);
	}

	/**
	 * interface for the trigger to destroy the mapView
	 */
	public void onDestroy() {
		mapView.onDestroy();
	}

	/**
	 * interface for the low memory trigger
	 */
	public void onLowMemory() {
		mapView.onLowMemory();
	}

	/**
	 * interface for the trigger to pause the mapView
	 */
	public void onPause() {
		mapView.onPause();
	}

	/**
	 * interface for the trigger to resume the mapView
	 */
	public void onResume() {
		mapView.onResume();
	}

	/**
	 * interface for the trigger to save the state of the mapView
	 * @param outState the bundle to save the state to
	 */
	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * interface for the trigger to start the mapView
	 */
	public void onStart() {
		mapView.onStart();
	}

	/**
	 * interface for the trigger to stop the mapView
	 */
	public void onStop() {
		mapView.onStop();
	}

	/**
	 * Asks if this MapView was created
	 * @return true if this MapView was created.
	 */
	public boolean wasCreated() {
		return mapView.wasCreated();
	}

	//  end of methods from the MapHost interface /////////////////////////////////////////////////////
}
