/*
 * A base fragment that hosts a map view and drives it through the fragment lifecycle. The
 * container is created in onActivityCreated, or later by a local broadcast, and it asks for the
 * map asynchronously. Once onMapReady supplies the MapController, the fragment places the camera,
 * subscribes to location updates and runs any actions queued through runOnMapReadyAction, then
 * calls the onMapCreated hook. On resume it loads the user, sends the user to login if there is
 * none, and otherwise registers for user-info changes and location updates; onPause unregisters
 * both. The Android lifecycle calls are passed on to MapViewContainer, and onMapCreated and
 * onUserInfoChanged are empty hooks here.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallevex.login.LoginActivityV2;
import com.gallevex.map.MapViewContainer;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.belnenor.pangousa.app.GallevexUserStore;
import com.belnenor.pangousa.utils.UserLocation;

import app.location.LocationListener2;
import app.mapmarker.CameraPosition;
import app.mapmarker.LatLng;
import app.mapmarker.MapController;
import app.mapmarker.OnMapReadyCallback;
import app.map.controllers.ParkingMapController;
import app.session.GallevexData;
import app.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class MapBaseFragment<Param, Result> extends BaseFragment<Param, Result> implements OnMapReadyCallback, LocationListener2, GallevexData.UserInfoListener {
    /**
     * Null until onMapReady and null again after onDestroy; hasMapContext and runOnMapReadyAction
     * use this null check to decide whether the map can be used.
     */
    public MapController mapController;
    /**
     * Must be set through initMapView before onActivityCreated, which calls it without a null
     * check.
     */
    public MapViewContainer mapViewContainer;
    /**
     * The LinkedHashSet keeps insertion order, so queued actions run in the order they were added,
     * and adding the same Runnable instance twice keeps only one entry.
     */
    public final Set<Runnable> pendingMapActions = new LinkedHashSet<>();
    /**
     * Filled by saveMapCameraPosition; when it is non-null, onMapReady restores this view ahead of
     * any location.
     */
    public CameraPosition cameraPosition;

    // Sends the user to the login screen when no user is loaded; returns true if it did.
    private boolean redirectToLoginIfNeeded() {
        if (GallevexData.getGallevexUser() == null) {
            Intent intent = new Intent(getContext(), LoginActivityV2.class);
            // Carries the data URI of the intent that launched this activity over to the login
            // activity.
            intent.setData(getActivity().getIntent().getData());
            startActivity(intent);
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a controller or a known location; the zoom is 16 when the parking-zones
     * layer is selected and 14 otherwise.
     */
    public void animateToCurrentLocation() {
        if(mapController != null && UserLocation.hasCurrentLocation()) {
            if(AppPreferences.getSelectedMapLayer(getContext()) == ParkingMapController.LAYER_PARKING_ZONES)
                mapController.animateCamera(UserLocation.currentPoint, 16);
            else mapController.animateCamera(UserLocation.currentPoint, 14);
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return null;
    }

    @Override
    public String getFragmentLogName() {
        return "MapBaseFragment";
    }

    public MapController getMapContext() {
        return mapController;
    }

    public MapViewContainer getMapViewContainer() {
        return mapViewContainer;
    }

    public boolean hasMapContext() {
        return mapController != null;
    }

    /**
     * Only stores the container; it is created later in onActivityCreated or by mapReadyReceiver.
     */
    public void initMapView(MapViewContainer mapViewContainer2) {
        mapViewContainer = mapViewContainer2;
    }

    /**
     * Same choice of zoom as animateToCurrentLocation, but it jumps to the point without
     * animation.
     */
    public void moveToCurrentLocation() {
        if(mapController != null && UserLocation.hasCurrentLocation()) {
            if(AppPreferences.getSelectedMapLayer(getContext()) == ParkingMapController.LAYER_PARKING_ZONES)
                mapController.moveCamera(UserLocation.currentPoint, 16);
            else mapController.moveCamera(UserLocation.currentPoint, 14);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing savedInstanceState lets the container restore what onSaveInstanceState wrote,
        // and passing this as the callback makes the controller arrive in onMapReady.
        mapViewContainer.onCreate(savedInstanceState, this);
        mapViewContainer.getMapAsync(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver stays active for
        // the whole life of the fragment, not only while it is resumed.
        LocalBroadcastManager.getInstance(getMainActivity()).registerReceiver(mapReadyReceiver, new IntentFilter("com.belnenor.pangopoland.ACTION_LOAD_MAP"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapViewContainer != null) {
            mapViewContainer.onDestroy();
        }
        // A failure to unregister is printed and swallowed so that the remaining teardown of the
        // controller still runs.
        try {
            LocalBroadcastManager.getInstance(getMainActivity()).unregisterReceiver(mapReadyReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(mapController != null) {
            // Queued actions and the map contents are dropped and the controller is nulled, so
            // later runOnMapReadyAction calls are queued instead of touching the cleared map.
            pendingMapActions.clear();
            mapController.clear();
            mapController = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location updates that arrive after the fragment has lost its context are ignored.
        if(!hasValidContext()) {
            return;
        }
        if(mapController != null) {
            mapController.onLocationChanged(location);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapViewContainer != null) {
            mapViewContainer.onLowMemory();
        }
    }

    /**
     * Called last in onMapReady, after the camera is placed and the queued actions have run.
     */
    public void onMapCreated(MapController mapController2) {
    }

    @Override
    public void onMapReady(MapController mapController2) {
        // Assigned before the context check, so hasMapContext becomes true even when the rest of
        // setup is skipped.
        mapController = mapController2;
        if(hasValidContext()) {
            // Initial camera: saved position, then current location, then the user's default location.
            if(cameraPosition != null) {
                mapController.moveCamera(cameraPosition);
            } else if(UserLocation.hasCurrentLocation()) {
                moveToCurrentLocation();
            } else if(GallevexData.getGallevexUser() != null && GallevexData.getGallevexUser().hasDefaultLocation()) {
                LatLng latLng = GallevexData.getGallevexUser().getDefaultLatLng();
                if(latLng != null && mapController != null) {
                    // For example, with the parking-zones layer selected, the user's default point
                    // is shown at zoom 16; with any other layer it is shown at 14.
                    if(AppPreferences.getSelectedMapLayer(getContext()) == ParkingMapController.LAYER_PARKING_ZONES)
                        mapController.moveCamera(latLng, 16);
                    else mapController.moveCamera(latLng, 14);
                }
            }
            // The onResume user load also registers this fragment, so both paths add the same
            // listener.
            getServiceProvider().addLocationListener(this);
            // Run the actions queued while the map was not ready yet.
            if(!pendingMapActions.isEmpty()) {
                // The loop walks over a copy because each action is removed from the set during
                // the loop, and removing from the set being iterated would throw
                // ConcurrentModificationException; an action that calls runOnMapReadyAction runs
                // at once, because the controller is already set.
                for(Runnable next : new ArrayList<>(pendingMapActions)) {
                    next.run();
                    pendingMapActions.remove(next);
                }
            }
            onMapCreated(mapController2);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause; the subscriptions come back only after the user
        // reloads in onResume.
        GallevexData.removeUserInfoChangedListener(this);
        getServiceProvider().removeLocationListener(this);
        super.onPause();
        if(mapViewContainer != null) {
            mapViewContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapViewContainer != null) {
            mapViewContainer.onResume();
        }
        // The user is loaded asynchronously, so the callback may arrive after the fragment has
        // detached, which the context check guards against.
        GallevexUserStore.loadGallevexUser(new GallevexUserStore.OnDataLoadedListener<GallevexUser>() {
            @Override
            public void onDataLoaded(GallevexUser result) {
                if(!hasValidContext() || redirectToLoginIfNeeded()) {
                    return;
                }
                if(hasValidContext()) {
                    // Registers for later changes, then pushes the current user once so the hook
                    // starts from the present data.
                    GallevexData.addUserInfoChangedListener(MapBaseFragment.this);
                    onUserInfoChanged(GallevexData.getGallevexUser());
                    getServiceProvider().addLocationListener(MapBaseFragment.this);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapViewContainer != null) {
            mapViewContainer.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mapViewContainer != null) {
            mapViewContainer.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mapViewContainer != null) {
            mapViewContainer.onStop();
        }
    }

    @Override
    public void onUserInfoChanged(GallevexUser gallevexUser) {

    }

    /**
     * Runs the action at once if the controller exists; otherwise the action waits for onMapReady,
     * which runs it only if the fragment still has a valid context there.
     */
    public void runOnMapReadyAction(Runnable action) {
        if(mapController != null) {
            action.run();
        } else {
            pendingMapActions.add(action);
        }
    }

    /**
     * No-op without a controller; the stored position is applied at the next onMapReady.
     */
    public void saveMapCameraPosition() {
        MapController mapContext = getMapContext();
        if(mapContext != null) {
            cameraPosition = mapContext.getCameraPosition();
        }
    }

    /**
     * Creates the container and requests the map only if it was not already created, so this and
     * onActivityCreated do not both create it; no saved state is available here, so null is
     * passed.
     */
    public final BroadcastReceiver mapReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(hasValidContext()) {
                if(!mapViewContainer.wasCreated()) {
                    mapViewContainer.onCreate(null, MapBaseFragment.this);
                    mapViewContainer.getMapAsync(MapBaseFragment.this);
                }
            }
        }
    };
}
