// Stand-in for the (unserved) Mapbox Common package com.mapbox.common: process-wide SDK options.
package com.mapbox.common;

public final class MapboxOptions {
    private static volatile String accessToken;

    private MapboxOptions() {}

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
