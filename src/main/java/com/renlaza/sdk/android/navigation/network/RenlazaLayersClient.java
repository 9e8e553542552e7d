package com.renlaza.sdk.android.navigation.network;

import com.mapbox.geojson.FeatureCollection;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The map layers of the Renlaza backend: the parking-chance heat map and the best area.
 */
public class RenlazaLayersClient {

    private final RenlazaLayersService renlazaLayersService;

    public RenlazaLayersClient(RenlazaOptions options) {
        renlazaLayersService = RenlazaRetrofit.create(options).create(RenlazaLayersService.class);
    }

    public RenlazaLayersService getRenlazaLayersService() {
        return renlazaLayersService;
    }

    /**
     * Both layers are searched around the destination. Null query values are left out of the
     * request.
     */
    public interface RenlazaLayersService {
        @GET("layers/bestarea")
        Call<FeatureCollection> getBestArea(@Query("destination") String destination,
                                            @Query("sessionId") String sessionId,
                                            @Query("clientInfo") String clientInfo,
                                            @Query("sdkVersion") String sdkVersion,
                                            @Query("apiVersion") int apiVersion,
                                            @Query("platform") String platform,
                                            @Query("radius") int radius,
                                            @Query("outputFormat") String outputFormat,
                                            @Query("spotType") String spotType,
                                            @Query("minProb") Float minProb,
                                            @Query("appName") String appName,
                                            @Query("customUserId") String customUserId);

        @GET("layers/heatmap")
        Call<FeatureCollection> getHeatmap(@Query("destination") String destination,
                                           @Query("sessionId") String sessionId,
                                           @Query("clientInfo") String clientInfo,
                                           @Query("sdkVersion") String sdkVersion,
                                           @Query("apiVersion") int apiVersion,
                                           @Query("platform") String platform,
                                           @Query("outputFormat") String outputFormat,
                                           @Query("spotType") String spotType,
                                           @Query("radius") int radius,
                                           @Query("minProb") double minProb,
                                           @Query("maxProb") double maxProb,
                                           @Query("appName") String appName,
                                           @Query("customUserId") String customUserId,
                                           @Query("navigation") boolean navigation);
    }
}
