/*
 * Streams fused-location updates for one LocationRequest as an Observable. onGoogleApiClientReady
 * registers a WeakListener that forwards each Location to the observer. It also stores that
 * listener in a field, which onDisposed later passes to removeLocationUpdates, so registration has
 * to happen before removal. createObservable builds the operation through the ObservableFactory
 * and caps the stream by the request's update count.
 */
package locationupdates;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import pl.charmas.android.reactivelocation2.observables.ObservableContext;
import pl.charmas.android.reactivelocation2.observables.BaseLocationObservableOnSubscribe;
import pl.charmas.android.reactivelocation2.observables.ObservableFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LocationUpdatesObservable extends BaseLocationObservableOnSubscribe<Location> {
    public final LocationRequest request;

    public LocationListener listener;
    
	public LocationUpdatesObservable(ObservableContext apiClientHolder, LocationRequest request) {
		super(apiClientHolder);
		this.request = request;
	}
    
	/**
	 * A request for 5 updates gives take(5), which ends the stream after the fifth Location. A
	 * count of 0 or below, or Integer.MAX_VALUE, leaves the stream uncapped.
	 */
	public static Observable<Location> createObservable(ObservableContext holder, ObservableFactory f, LocationRequest r) {
		Observable<Location> ret = f.createObservable(new LocationUpdatesObservable(holder, r));
		int numUpdates = r.getNumUpdates();
		return (numUpdates <= 0 || numUpdates >= Integer.MAX_VALUE)
			? ret
			: ret.take(numUpdates);
	}
    
    @Override
    public void onDisposed(GoogleApiClient client) {
    	// Removal is skipped when the client is no longer connected.
    	if (client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
        }
    }
    
    @Override
    public void onGoogleApiClientReady(GoogleApiClient googleApiClient, ObservableEmitter<? super Location> observer) {
    	// The listener is kept in a field so onDisposed can unregister this exact object rather
    	// than a new one.
    	listener = new WeakListener(observer);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, listener);
    }
    
    // Holds the observer weakly so the registered listener does not keep it alive.
    public static class WeakListener implements LocationListener {
        public final WeakReference<ObservableEmitter<? super Location>> listenerRef;

        public WeakListener(ObservableEmitter<? super Location> listener) {
            this.listenerRef = new WeakReference<ObservableEmitter<? super Location>>(listener);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Once the observer has been garbage collected or disposed, incoming locations are
            // dropped without error.
            ObservableEmitter<? super Location> observer = listenerRef.get();
            if (observer != null && !observer.isDisposed()) {
                observer.onNext(location);
            }
        }
    }
}
