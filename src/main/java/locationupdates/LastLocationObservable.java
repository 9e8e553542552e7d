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

import pl.charmas.android.reactivelocation2.observables.ObservableContext;
import pl.charmas.android.reactivelocation2.observables.BaseLocationObservableOnSubscribe;
import pl.charmas.android.reactivelocation2.observables.ObservableFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LastLocationObservable extends BaseLocationObservableOnSubscribe<Location> {

    public LastLocationObservable(ObservableContext apiClientHolder) {
        super(apiClientHolder);
    }

    public static Observable<Location> createObservable(ObservableContext holder, ObservableFactory observableFactory) {
        return observableFactory.createObservable(new LastLocationObservable(holder));
    }

    @Override
    public void onGoogleApiClientReady(GoogleApiClient googleApiClient, ObservableEmitter<? super Location> observer) {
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
