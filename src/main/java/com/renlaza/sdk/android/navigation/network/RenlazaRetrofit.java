package com.renlaza.sdk.android.navigation.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.geojson.GeometryAdapterFactory;
import com.mapbox.geojson.gson.GeoJsonAdapterFactory;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the Renlaza backend at the RENLAZA_URL option. Requests to the backend carry the
 * RENLAZA_API_KEY option as subscription key, and GeoJSON bodies are read with the geojson
 * library's adapters.
 */
final class RenlazaRetrofit {

    private RenlazaRetrofit() {
    }

    static Retrofit create(RenlazaOptions options) {
        final String apiKey = options.getRenlazaApiKey();
        // Retrofit resolves relative paths only against a base URL ending in "/".
        String url = options.getRenlazaUrl();
        final HttpUrl baseUrl = HttpUrl.get(url.endsWith("/") ? url : url + "/");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Only the backend gets the key, not the hosts of absolute file URLs.
                    if (apiKey != null && chain.request().url().host().equals(baseUrl.host())) {
                        request.header("Ocp-Apim-Subscription-Key", apiKey);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .registerTypeAdapterFactory(GeometryAdapterFactory.create())
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
