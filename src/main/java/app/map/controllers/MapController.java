/*
 * Base for map-mode controllers: it holds the hosting ParkingMapFragment and the map context, and
 * forwards resume, map-ready, string and context requests to that fragment. Subclasses call
 * onMapReady through super so the context is stored before they draw, and the location callbacks
 * do nothing by default.
 */
package app.map.controllers;

import app.account.ParkingMapFragment;
import app.session.LocationReplyListener;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.FragmentManager;

import com.belnenor.pangousa.model.UpdateLocationReply;

public class MapController implements LocationReplyListener {

    public ParkingMapFragment fragment;
    /**
     * Null until onMapReady stores the context handed to it.
     */
    public app.mapmarker.MapController mapContext;

    public MapController(ParkingMapFragment fragment) {
        this.fragment = fragment;
    }

    public void executeOnResumeAction(Runnable action) {
        fragment.executeOnResumeAction(action);
    }

    public Context getContext() {
        return fragment.getContext();
    }

    @Deprecated
    public FragmentManager getFragmentManager() {
        return fragment.getParentFragmentManager();
    }

    public app.mapmarker.MapController getMapContext() {
        return mapContext;
    }

    public String getString(int resId) {
        return fragment.getString(resId);
    }

    // Subclasses are expected to override this.
    public void onDestroy() {
        throw null;
    }

    public void onLocationChanged(Location location) {

    }

    public void onMapReady(app.mapmarker.MapController context) {
        this.mapContext = context;
    }

    @Override
    public void onUpdateLocationReply(UpdateLocationReply lr) {

    }

    public void runOnMapReadyAction(Runnable action) {
        fragment.runOnMapReadyAction(action);
    }

    /**
     * Toggles only the view holder's startButton, not the serviceButton that the subclasses show.
     */
    public void setStartButtonEnabled(boolean newValue) {
        fragment.getViewHolder().startButton.setEnabled(newValue);
    }

}
