/*
 * Wraps a single last-known-location lookup from the fused location API as an Observable.
 * createObservable hands a new instance to the given ObservableFactory. When
 * onGoogleApiClientReady is called with a client, it runs the lookup, emits at most one Location
 * and then completes.
 */
package locationupdates;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import ta.ApiClientHolder;
import ta.GoogleApiOperation;
import ta.ObservableFactory;

import z8.Observable;
import z8.Observer;

public class LastLocationObservable extends GoogleApiOperation<Location> {

    public LastLocationObservable(ApiClientHolder apiClientHolder) {
        super(apiClientHolder);
    }

    public static Observable<Location> createObservable(ApiClientHolder holder, ObservableFactory observableFactory) {
        return observableFactory.createObservable(new LastLocationObservable(holder));
    }

    @Override
    public void onGoogleApiClientReady(GoogleApiClient googleApiClient, Observer<? super Location> observer) {
        Location lastKnown = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // The lookup has already run by this point, but a subscriber that disposed meanwhile gets
        // neither a value nor completion.
        if (observer.isDisposed()) {
            return;
        }
        // A null result gives an empty stream, with no onNext and only onComplete.
        if (lastKnown != null) {
            observer.onNext(lastKnown);
        }
        observer.onComplete();
    }
}
