/*
 * Loads a parking or plain navigation route for a session and publishes the outcome into a shared
 * NavigationModel, then optionally fetches nearby garages into the same model. A call to loadRoute
 * first records the model and LocationStore; if the route is neither loaded nor failed it detects
 * the device location through the Locator, otherwise it reloads only when the caller reports a
 * moved location. Each route request ends in LOADED or FAILED on the model's route state. The
 * inherited isLoading flag is cleared in every completion path, so it must not be left set, or
 * later loadRoute calls are ignored.
 */
package com.renlaza.sdk.android.navigation;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.JsonElement;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.renlaza.sdk.android.navigation.location.LocationStore;
import com.renlaza.sdk.android.navigation.location.Locator;
import com.renlaza.sdk.android.navigation.model.NavigationModel;
import com.renlaza.sdk.android.navigation.model.VariableState;
import com.renlaza.sdk.android.navigation.network.RenlazaDirectionClient;
import com.renlaza.sdk.android.navigation.network.RenlazaGaragesClient;
import com.renlaza.sdk.android.navigation.util.GarageSupport;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;
import com.renlaza.sdk.android.navigation.util.serializer.DirectionsResponseTransformer;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares the isLoading flag, sessionId, destination and options with its base loader; network
 * callbacks and the location subscription are the only places that clear isLoading after a load
 * starts.
 */
public class RouteLoader extends RenlazaLoader {

    protected static final String TAG = "RenlazaRouteLoader";

    private RenlazaDirectionClient directionsClient;
    private RenlazaGaragesClient garagesClient;
    private Locator locator;

    /**
     * Both are null until loadRoute or the setters run, and the request and callback paths read
     * them without a null check, so they must be set before any load or before setDestination.
     */
    private NavigationModel navigationModel;
    private LocationStore locationStore;

    public RouteLoader(Context context, UUID sessionId, Locator locator, RenlazaDirectionClient directionsClient,
                       RenlazaGaragesClient garagesClient, RenlazaOptions renlazaOptions) {
        super(context, sessionId, renlazaOptions);
        this.directionsClient = directionsClient;
        this.garagesClient = garagesClient;
        this.locator = locator;
    }

    /**
     * Sets isLoading before subscribing and resets it on both success and error, before the
     * callback runs, so the callback may start a new load.
     */
    private void findLocation(RenlazaLocationCallback callback) {
        this.isLoading = true;
        locator.getMyLocation().subscribe(new Consumer<Location>() {
            @Override
            public void accept(Location location) throws Exception {
                Log.i(TAG, "Initial location " + location);
                isLoading = false;
                callback.onLocationFound(location);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                isLoading = false;
                callback.onErrorDetectionLocation();
            }
        });
    }

    /**
     * Requests a plain navigation route; unlike the parking variant it never triggers a garage
     * load, and the navigate-to-destination flag sent is always true.
     */
    private void loadNavigationRoute(RenlazaOptions options, String destinationValue, String locationValue,
                                     int bearingInt, String navigationType) {
        Call<JsonElement> navigation = directionsClient.getParkingInstructionsService().getNavigationRoute(
                destinationValue,
                sessionId.toString(),
                locationValue,
                bearingInt,
                RenlazaUtil.buildClientInfo(applicationContext.get()),
                options.getLocaleString(),
                options.getLocale().getLanguage(),
                true,
                "android",
                "mapbox",
                "2.2.0",
                4,
                navigationType,
                RenlazaUtil.getApplicationName(applicationContext.get()),
                renlazaOptions.getCustomUserId()
        );
        navigation.enqueue(new Callback<JsonElement>() {
            @Override
            public void onFailure(Call<JsonElement> call, Throwable e) {
                navigationModel.getRouteState().setValue(VariableState.FAILED);
                isLoading = false;

            }

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Any failure while parsing, including an exception from the transformer, is
                // turned into FAILED, and the finally block clears isLoading even on the early
                // return below.
                try {
                    Log.i(TAG, "Response code: " + response.code());
                    if (response.body() != null) {
                        DirectionsResponse directionsResponse = new DirectionsResponseTransformer().transform(response.body());
                        // A parsed response counts as usable only if its code is exactly "Ok" and
                        // it has at least one route; an empty route list is treated as a failure.
                        if (directionsResponse == null || !directionsResponse.code().equals("Ok")
                                || directionsResponse.routes().isEmpty()) {
                            navigationModel.getRouteState().setValue(VariableState.FAILED);
                            return;
                        }
                        navigationModel.getCurrentRoute().setValue(directionsResponse);

                        navigationModel.getRouteState().setValue(VariableState.LOADED);
                    } else {
                        navigationModel.getRouteState().setValue(VariableState.FAILED);
                    }
                } catch (Exception e) {
                    navigationModel.getRouteState().setValue(VariableState.FAILED);
                } finally {
                    isLoading = false;
                }
            }
        });

    }


    /**
     * True only while the route state is neither loaded nor failed, so after one failure loadRoute
     * no longer re-detects the location and only a reported location change starts a new request.
     */
    private boolean needToLoad(NavigationModel navigationModel) {
        return !navigationModel.inLoadedState() && !navigationModel.inFailedState();
    }


    /**
     * Does nothing without a destination; a null geometry asks for garages around the destination
     * within the configured radius instead of along a route.
     */
    public void loadGarages(final NavigationModel navigationModel, String geometry) {
        if (getDestination() == null) {
            return;
        }
        int radius = renlazaOptions.getGarageRadius();

        Call<FeatureCollection> garagesCall = garagesClient.getGaragesService().getGarages(
                RenlazaUtil.getValue(destination),
                sessionId.toString(),
                radius,
                RenlazaUtil.buildClientInfo(applicationContext.get()),
                renlazaOptions.getLocaleString(),
                "android",
                "2.2.0",
                4,
                geometry,
                RenlazaUtil.getApplicationName(applicationContext.get()),
                renlazaOptions.getCustomUserId());

        garagesCall.enqueue(new Callback<FeatureCollection>() {
            @Override
            public void onResponse(Call<FeatureCollection> call, Response<FeatureCollection> response) {
                Log.i(TAG, "Response code: " + response.code());
                // The body is stored as-is, so an unsuccessful HTTP response can store null; a
                // transport failure leaves the stored garages untouched.
                FeatureCollection featureCollection = response.body();
                navigationModel.getGarages().setValue(featureCollection);
            }

            @Override
            public void onFailure(Call<FeatureCollection> call, Throwable t) {
            }
        });
    }

    /**
     * With garages on the parking route, every route load refetches along its geometry; otherwise,
     * unless garages are disabled, they are fetched only while none are stored, so a second route
     * load reuses the first result.
     */
    public void loadGaragesData(String geometry) {
        if (renlazaOptions.isGaragesOnParkingRoute()) {
            loadGarages(navigationModel, geometry);
        } else if (renlazaOptions.getGarageSupport() != GarageSupport.NO_GARAGES &&
                navigationModel.getGarages().getValue() == null) {
            loadGarages(navigationModel, null);
        }
    }


    /**
     * Ignored completely while a load is running, including the assignment of the model and store,
     * so arguments passed during a load are dropped.
     */
    public void loadRoute(NavigationModel navigationModel, LocationStore locationStore,
                          boolean currentLocationChanged, Location currentLocation) {
        if (!isLoading) {
            this.navigationModel = navigationModel;
            this.locationStore = locationStore;

            if (needToLoad(navigationModel)) {
                loadRouteByLocationDetection();

            } else if (currentLocationChanged) {
                loadRouteByLocation(currentLocation);
            }
        }
    }

    /**
     * Falls back to the current location as the destination when none is set, then picks the
     * navigation-only or the parking request from the options.
     */
    public void loadRouteByLocation(Location location) {
        if (renlazaOptions != null && location != null) {
            Log.i(TAG, "Getting parking route");

            if (getDestination() == null) {
                destination = location;
            }

            String destinationValue = RenlazaUtil.getValue(destination);
            String locationValue = RenlazaUtil.getValue(location);
            // The bearing is derived by the LocationStore from this location, so the store must
            // already be set here.
            int bearingInt = locationStore.calculateBearing(location);
            if (renlazaOptions.isNavigationOnly()) {
                loadNavigationRoute(renlazaOptions, destinationValue, locationValue,
                        bearingInt, renlazaOptions.getNavigationType());
            } else {
                loadRoute(renlazaOptions, destinationValue, locationValue, bearingInt);
            }

        } else {
            // A null location or missing options marks the route as FAILED; this is also what
            // setDestination reaches when no user location is known.
            navigationModel.getRouteState().setValue(VariableState.FAILED);
            isLoading = false;
        }
    }


    /**
     * Stores the detected location in the LocationStore before requesting the route; a detection
     * error marks the location state as FAILED and leaves the route state unchanged.
     */
    public void loadRouteByLocationDetection() {

        findLocation(new RenlazaLocationCallback() {
            @Override
            public void onLocationFound(Location location) {
                locationStore.updateUserLocation(location);

                loadRouteByLocation(location);
            }

            @Override
            public void onErrorDetectionLocation() {
                locationStore.getLocationState().setValue(VariableState.FAILED);
            }
        });

    }

    /**
     * Reports the end of navigation from the last known user location; with no location nothing is
     * sent, and the server's answer is only logged.
     */
    public void sendEndNavigation(boolean endProcessful) {
        Location location = locationStore.getUserLocation().getValue();
        if (location == null) {
            return;
        }
        Call<Boolean> call = directionsClient.getParkingInstructionsService().endNavigation(
                endProcessful,
                RenlazaUtil.getValue(location),
                sessionId.toString(),
                RenlazaUtil.buildClientInfo(applicationContext.get()),
                "2.2.0",
                4,
                "android",
                renlazaOptions.getCustomUserId());

        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                Log.i(TAG, "End navigation. Response code: " + response.code());

            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the parking route using the current options, including navigate-to-destination,
     * source type and walking-time flags, so changes to the shared options take effect on the next
     * request.
     */
    private void loadRoute(RenlazaOptions options, String destinationValue, String locationValue, int bearingInt) {

        Call<JsonElement> directionsRouteCall = directionsClient.getParkingInstructionsService().getParkingInstructions(
                destinationValue,
                sessionId.toString(),
                locationValue,
                bearingInt,
                RenlazaUtil.buildClientInfo(applicationContext.get()),
                options.getLocaleString(),
                options.getLocale().getLanguage(),
                options.isNavigateToDestination(),
                true,
                "android",
                "mapbox",
                "2.2.0",
                4,
                options.getSourceType().value(),
                options.isAddWalkingTime(),
                options.isCombinedTimesOnFirstLeg(),
                RenlazaUtil.getApplicationName(applicationContext.get()),
                renlazaOptions.getCustomUserId()
        );
        directionsRouteCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                navigationModel.getRouteState().setValue(VariableState.FAILED);
                isLoading = false;
            }

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    Log.i(TAG, "Response code: " + response.code());
                    if (response.body() != null) {
                        DirectionsResponse directionsResponse = new DirectionsResponseTransformer().transform(response.body());
                        if (directionsResponse == null || !directionsResponse.code().equals("Ok")
                                || directionsResponse.routes().isEmpty()) {
                            navigationModel.getRouteState().setValue(VariableState.FAILED);
                            return;
                        }
                        // The first route's geometry is passed on for garage loading only after
                        // the route is published as LOADED.
                        DirectionsRoute directionsRoute = directionsResponse.routes().get(0);
                        navigationModel.getCurrentRoute().setValue(directionsResponse);
                        navigationModel.getRouteState().setValue(VariableState.LOADED);
                        loadGaragesData(directionsRoute.geometry());
                    } else {
                        navigationModel.getRouteState().setValue(VariableState.FAILED);
                    }
                } catch (Exception e) {
                    navigationModel.getRouteState().setValue(VariableState.FAILED);
                } finally {
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Changing the destination immediately reloads the route from the stored user location,
     * bypassing the isLoading guard of loadRoute.
     */
    @Override
    public void setDestination(Point destination) {
        super.setDestination(destination);
        loadRouteByLocation(locationStore.getUserLocation().getValue());

    }

    public void setLocationStore(LocationStore locationStore) {
        this.locationStore = locationStore;
    }

    public void setNavigationModel(NavigationModel navigationModel) {
        this.navigationModel = navigationModel;
    }
}
