package com.renlaza.sdk.android.navigation.network;

import com.mapbox.geojson.FeatureCollection;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Garages around a destination, optionally along a route geometry, from the Renlaza backend.
 */
public class RenlazaGaragesClient {

    private final GaragesService garagesService;

    public RenlazaGaragesClient(RenlazaOptions options) {
        garagesService = RenlazaRetrofit.create(options).create(GaragesService.class);
    }

    public GaragesService getGaragesService() {
        return garagesService;
    }

    /**
     * The radius is in metres. A null geometry searches around the destination only.
     */
    public interface GaragesService {
        @GET("garages")
        Call<FeatureCollection> getGarages(@Query("destination") String destination,
                                           @Query("sessionId") String sessionId,
                                           @Query("radius") int radius,
                                           @Query("clientInfo") String clientInfo,
                                           @Query("locale") String locale,
                                           @Query("platform") String platform,
                                           @Query("sdkVersion") String sdkVersion,
                                           @Query("apiVersion") int apiVersion,
                                           @Query("geometry") String geometry,
                                           @Query("appName") String appName,
                                           @Query("customUserId") String customUserId);
    }
}
