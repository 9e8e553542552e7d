package app.location2;

import io.reactivex.functions.Function;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration;
import pl.charmas.android.reactivelocation2.observables.GoogleAPIClientObservableOnSubscribe;
import pl.charmas.android.reactivelocation2.observables.ObservableContext;
import pl.charmas.android.reactivelocation2.observables.ObservableFactory;
import pl.charmas.android.reactivelocation2.observables.PendingResultObservableOnSubscribe;
import pl.charmas.android.reactivelocation2.observables.location.LastKnownLocationObservableOnSubscribe;
import pl.charmas.android.reactivelocation2.observables.location.LocationUpdatesObservableOnSubscribe;

import io.reactivex.Observable;

/**
 * Provides observables for the last known location, location updates and location settings checks.
 */
public class ReactiveLocationProvider {

    public final ObservableContext apiClientProvider;
    public final ObservableFactory observableProvider;

    /**
     * Both providers come from one config. The observable provider is built on the same api client
     * provider that each observable below receives.
     */
    public ReactiveLocationProvider(Context context, LocationConfig config) {
        this.apiClientProvider = new ObservableContext(context, ReactiveLocationProviderConfiguration.builder()
                .setCustomCallbackHandler(config.getCustomCallbackHandler())
                .setRetryOnConnectionSuspended(config.isRetryOnConnectionSuspended()).build());
        this.observableProvider = new ObservableFactory(apiClientProvider);
    }

    /**
     * Checks the given {@link LocationSettingsRequest} and emits its {@link LocationSettingsResult}.
     *
     * @param locationSettingsRequest Location settings to be checked.
     * @return An observable that emits the location settings result.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        // The settings check starts only once a client connected to LocationServices.API is
        // emitted. Each emitted client runs one check.
        return getGoogleApiClientObservable(LocationServices.API)
                .flatMap(new Function<GoogleApiClient, Observable<LocationSettingsResult>>() {
                    @Override
                    public Observable<LocationSettingsResult> apply(GoogleApiClient googleApiClient) {
                        return fromPendingResult(LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest));
                    }
                });
    }

    /**
     * Creates an observable for a {@link GoogleApiClient} that is connected to the given <code>apis</code>.
     * Returned object can be used to create other observables.
     *
     * @param apis Google APIs to be connect to. (e.g. {@link LocationServices#API})
     * @return An observable that provides the {@link GoogleApiClient}.
     */
    public Observable<GoogleApiClient> getGoogleApiClientObservable(Api... apis) {
        // The given APIs are passed through unchanged, so the client connects to exactly those.
        return GoogleAPIClientObservableOnSubscribe.create(apiClientProvider, observableProvider, apis);
    }


    /**
     * Emits the location the services already hold; it does not request a fresh fix.
     */
    public Observable<Location> getLastKnownLocation() {
        return LastKnownLocationObservableOnSubscribe.createObservable(apiClientProvider, observableProvider);
    }

    /**
     * Location updates follow the interval and priority set in locationRequest.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        return LocationUpdatesObservableOnSubscribe.createObservable(apiClientProvider, observableProvider, locationRequest);
    }

    /**
     * Turns a pending result into an observable that emits its result. It is static, so it can be
     * used without a provider instance.
     */
    public static <T extends Result> Observable<T> fromPendingResult(final PendingResult<T> pendingResult) {
        return Observable.create(new PendingResultObservableOnSubscribe<T>(pendingResult));
    }
}
