package com.renlaza.sdk.android.navigation.network;

import com.google.gson.JsonElement;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Parking-search and navigation routes from the Renlaza backend, answered as directions JSON
 * (see DirectionsResponseTransformer), and the end-of-navigation report.
 */
public class RenlazaDirectionClient {

    private final ParkingInstructionsService parkingInstructionsService;

    public RenlazaDirectionClient(RenlazaOptions options) {
        parkingInstructionsService = RenlazaRetrofit.create(options).create(ParkingInstructionsService.class);
    }

    public ParkingInstructionsService getParkingInstructionsService() {
        return parkingInstructionsService;
    }

    /**
     * Positions are "latitude,longitude" strings and the bearing is in degrees. Null query values
     * are left out of the request.
     */
    public interface ParkingInstructionsService {
        @GET("parking/instructions")
        Call<JsonElement> getParkingInstructions(@Query("destination") String destination,
                                                 @Query("sessionId") String sessionId,
                                                 @Query("location") String location,
                                                 @Query("bearing") int bearing,
                                                 @Query("clientInfo") String clientInfo,
                                                 @Query("locale") String locale,
                                                 @Query("language") String language,
                                                 @Query("navigateToDestination") boolean navigateToDestination,
                                                 @Query("steps") boolean steps,
                                                 @Query("platform") String platform,
                                                 @Query("routeFormat") String routeFormat,
                                                 @Query("sdkVersion") String sdkVersion,
                                                 @Query("apiVersion") int apiVersion,
                                                 @Query("sourceType") String sourceType,
                                                 @Query("addWalkingTime") boolean addWalkingTime,
                                                 @Query("combinedTimesOnFirstLeg") boolean combinedTimesOnFirstLeg,
                                                 @Query("appName") String appName,
                                                 @Query("customUserId") String customUserId);

        @GET("navigation/route")
        Call<JsonElement> getNavigationRoute(@Query("destination") String destination,
                                             @Query("sessionId") String sessionId,
                                             @Query("location") String location,
                                             @Query("bearing") int bearing,
                                             @Query("clientInfo") String clientInfo,
                                             @Query("locale") String locale,
                                             @Query("language") String language,
                                             @Query("steps") boolean steps,
                                             @Query("platform") String platform,
                                             @Query("routeFormat") String routeFormat,
                                             @Query("sdkVersion") String sdkVersion,
                                             @Query("apiVersion") int apiVersion,
                                             @Query("navigationType") String navigationType,
                                             @Query("appName") String appName,
                                             @Query("customUserId") String customUserId);

        @GET("navigation/end")
        Call<Boolean> endNavigation(@Query("parked") boolean parked,
                                    @Query("location") String location,
                                    @Query("sessionId") String sessionId,
                                    @Query("clientInfo") String clientInfo,
                                    @Query("sdkVersion") String sdkVersion,
                                    @Query("apiVersion") int apiVersion,
                                    @Query("platform") String platform,
                                    @Query("customUserId") String customUserId);
    }
}
