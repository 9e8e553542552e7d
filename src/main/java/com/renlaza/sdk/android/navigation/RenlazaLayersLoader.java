/*
 * Fetches the GeoJSON feature collections behind the parking map layers and hands each result to a
 * FeaturesCallback. loadLayers stores a LayersModel, walks the enabled layer types from
 * RenlazaLayerRules, and calls loadLayer(this) on each layer the model accepts. Best-area, garage
 * and heatmap data come from enqueued Retrofit calls, parking zones from a downloaded remote file,
 * and restrictions from a bundled asset that is read synchronously. Each of the five feature
 * loaders needs a destination, taken from the options in the constructor or set through
 * RenlazaLoader. When the destination is null, the loader returns without calling the callback.
 */
package com.renlaza.sdk.android.navigation;

import android.content.Context;
import android.util.Log;

import com.mapbox.geojson.FeatureCollection;
import com.renlaza.sdk.android.navigation.model.LayerType;
import com.renlaza.sdk.android.navigation.model.LayersModel;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;
import com.renlaza.sdk.android.navigation.model.RenlazaLayer;
import com.renlaza.sdk.android.navigation.network.RenlazaGaragesClient;
import com.renlaza.sdk.android.navigation.network.RenlazaLayersClient;
import com.renlaza.sdk.android.navigation.network.RenlazaRemoteFileClient;
import com.renlaza.sdk.android.navigation.util.RenlazaLayerRules;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

import java.io.InputStream;
import java.util.Scanner;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenlazaLayersLoader extends RenlazaLoader {

    protected static final String TAG = "RenlazaLayersLoader";
    /**
     * The heatmap request here sends this value rather than the base class format.
     */
    protected static final String OUTPUT_FORMAT = "geojson";
    protected static final String SPOT_TYPE = "all";

    /**
     * Set by loadLayers or setLayersModel. loadEnabledLayers registers every layer in it, so it
     * must be set before any layer rules are walked.
     */
    private LayersModel layersModel;

    private RenlazaLayersClient apiClient;
    private RenlazaGaragesClient garagesClient;
    private RenlazaRemoteFileClient remoteFileClient;

    public RenlazaLayersLoader(Context applicationContext,
                                UUID sessionId,
                                RenlazaLayersClient apiClient,
                                RenlazaGaragesClient garagesClient,
                               RenlazaRemoteFileClient remoteFileClient,
                                RenlazaOptions options) {
        super(applicationContext, sessionId, options);

        this.apiClient = apiClient;
        this.garagesClient = garagesClient;
        this.remoteFileClient = remoteFileClient;

        // Converting the optional destination up front lets the load methods' null checks pass
        // without a prior call to getDestination.
        if (options.getDestination() != null) {
            setDestination(RenlazaUtil.location(options.getDestination()));
        }
    }

    /**
     * The \\A delimiter matches only at the start of input, so the whole stream is read as one
     * token. An empty stream has no token and yields an empty string.
     */
    private static String convertStreamToString(java.io.InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * A null rule set loads nothing. For each enabled type the rules build a configured layer.
     * Only layers for which addLayersSource returns true are flagged and loaded; a false return
     * skips the fetch for that type.
     */
    private void loadEnabledLayers(RenlazaLayerRules layerRules, boolean isNavigation) {
        if (layerRules == null) {
            return;
        }

        for (LayerType layer : layerRules.getLayers()) {
            RenlazaLayer renlazaLayer =
                    layerRules.configureLayer(
                            layer.type(), renlazaOptions, applicationContext.get());

            if (layersModel.addLayersSource(renlazaLayer)) {
                // Assumes configureLayer returns a RenlazaHeatmapLayer for HEATMAP. Any other type
                // would fail this cast.
                if (layer == LayerType.HEATMAP) {
                    ((RenlazaHeatmapLayer) renlazaLayer).setNavigation(isNavigation);
                }

                renlazaLayer.loadLayer(this);
            }
        }
    }

    /**
     * The response body goes to the callback unchecked. A non-success response has a null body, so
     * onFeaturesLoaded can receive null. onFeaturesNotLoaded fires only when the call itself
     * fails.
     */
    public void loadBestAreaLayer(int radiusInKm, FeaturesCallback callback) {
        if (destination == null) {
            return;
        }

        Call<FeatureCollection> call =
                apiClient.getRenlazaLayersService().getBestArea(
                        RenlazaUtil.getValue(destination),
                        sessionId.toString(),
                        RenlazaUtil.buildClientInfo(applicationContext.get()),
                        "2.2.0",
                        4,
                        PLATFORM,
                        radiusInKm,
                        null,
                        null,
                        null,
                        RenlazaUtil.getApplicationName(applicationContext.get()),
                        renlazaOptions.getCustomUserId());

        call.enqueue(
                new Callback<FeatureCollection>() {
                    @Override
                    public void onResponse(
                            Call<FeatureCollection> call, Response<FeatureCollection> response) {
                        Log.i(TAG, "Response code: " + response.code());
                        FeatureCollection featureCollection = response.body();
                        callback.onFeaturesLoaded(featureCollection);
                    }

                    @Override
                    public void onFailure(Call<FeatureCollection> call, Throwable t) {
                        callback.onFeaturesNotLoaded();
                    }
                });
    }

    /**
     * Follows loadBestAreaLayer but takes its search radius and locale from RenlazaOptions. A null
     * body from an error response likewise reaches onFeaturesLoaded.
     */
    public void loadGaragesLayer(FeaturesCallback callback) {
        if (destination == null) {
            return;
        }

        int searchRadius = renlazaOptions.getGarageRadius();

        Call<FeatureCollection> call =
                garagesClient.getGaragesService().getGarages(
                        RenlazaUtil.getValue(destination),
                        sessionId.toString(),
                        searchRadius,
                        RenlazaUtil.buildClientInfo(applicationContext.get()),
                        renlazaOptions.getLocaleString(),
                        PLATFORM,
                        "2.2.0",
                        4,
                        null,
                        RenlazaUtil.getApplicationName(applicationContext.get()),
                        renlazaOptions.getCustomUserId());

        call.enqueue(
                new Callback<FeatureCollection>() {
                    @Override
                    public void onResponse(
                            Call<FeatureCollection> call, Response<FeatureCollection> response) {
                        Log.i(TAG, "Response code: " + response.code());
                        FeatureCollection featureCollection = response.body();
                        callback.onFeaturesLoaded(featureCollection);
                    }

                    @Override
                    public void onFailure(Call<FeatureCollection> call, Throwable t) {
                        callback.onFeaturesNotLoaded();
                    }
                });
    }

    /**
     * The spot, radius, latitude/longitude centre and navigation flag pass straight into the
     * request. The destination is sent separately, so the centre can differ from it. The same
     * null-body behaviour as the other network loaders applies.
     */
    public void loadHeatmapLayer(String spot, int radius, double latitude, double longitude, boolean navigation, FeaturesCallback callback) {
        if (destination == null) {
            return;
        }

        Call<FeatureCollection> call =
                apiClient.getRenlazaLayersService().getHeatmap(
                        RenlazaUtil.getValue(destination),
                        sessionId.toString(),
                        RenlazaUtil.buildClientInfo(applicationContext.get()),
                        "2.2.0",
                        4,
                        PLATFORM,
                        OUTPUT_FORMAT,
                        spot,
                        radius,
                        latitude,
                        longitude,
                        RenlazaUtil.getApplicationName(applicationContext.get()),
                        renlazaOptions.getCustomUserId(),
                        navigation);

        call.enqueue(
                new Callback<FeatureCollection>() {
                    @Override
                    public void onResponse(
                            Call<FeatureCollection> call,
                            Response<FeatureCollection> response) {
                        Log.i(TAG, "Response code: " + response.code());
                        FeatureCollection collection = response.body();
                        callback.onFeaturesLoaded(collection);
                    }

                    @Override
                    public void onFailure(Call<FeatureCollection> call, Throwable t) {
                        callback.onFeaturesNotLoaded();
                    }
                });
    }

    /**
     * Does nothing while isLoading is set. The model is stored before loadEnabledLayers runs
     * because that method registers each layer in it.
     */
    public void loadLayers(RenlazaLayerRules layerRules, LayersModel layersModel) {
        if (isLoading) {
            return;
        }

        this.layersModel = layersModel;

        loadEnabledLayers(layerRules, layersModel.isNavigation());
    }

    /**
     * Downloads a fixed remote GeoJSON file. The destination only gates the request and is not
     * sent with it.
     */
    public void loadParkingZonesLayer(FeaturesCallback callback) {
        if (destination == null) {
            return;
        }

        Call<okhttp3.ResponseBody> call =
                remoteFileClient.getRemoteFileService().downloadFile("https://files.example/parking-zones/haarlem-parking-zones.geojson");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "Response code: " + response.code());

                // Error responses carry no body
                if (response.body() == null) {
                    callback.onFeaturesNotLoaded();
                    return;
                }

                FeatureCollection featureCollection;
                // Try-with-resources closes the body once its bytes have been read into a string.
                try (ResponseBody body = response.body()) {
                    featureCollection = FeatureCollection.fromJson(convertStreamToString(body.byteStream()));
                }
                callback.onFeaturesLoaded(featureCollection);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFeaturesNotLoaded();
            }
        });
    }

    /**
     * Runs on the calling thread, so the callback fires before this method returns. A missing
     * asset and unparsable JSON both end in onFeaturesNotLoaded.
     */
    public void loadRestrictionsLayer(FeaturesCallback callback) {
        if (destination == null) {
            return;
        }

        // Load the restrictions layer from file using try-with-resources to ensure resources are closed
        try (InputStream inputStream = getApplicationContext().getAssets()
                .open("restrictions.geojson")) {

            // Convert input stream to string
            String jsonString = convertStreamToString(inputStream);

            // Convert JSON string to FeatureCollection
            FeatureCollection featureCollection = FeatureCollection.fromJson(jsonString);

            // Pass loaded features to callback
            callback.onFeaturesLoaded(featureCollection);

        } catch (Exception e) {
            // On failure, invoke callback to notify loading failed
            callback.onFeaturesNotLoaded();
        }
    }

    /**
     * Replaces the model without starting any loads, unlike loadLayers.
     */
    public void setLayersModel(LayersModel layersModel) {
        this.layersModel = layersModel;
    }

    /**
     * Result channel for the loaders. onFeaturesLoaded may receive a null collection from the
     * network loaders, and neither method is called when the destination is missing.
     */
    public interface FeaturesCallback {
        void onFeaturesLoaded(FeatureCollection featureCollection);

        void onFeaturesNotLoaded();
    }
}
