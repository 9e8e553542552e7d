package com.renlaza.sdk.android.navigation.util.serializer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.api.directions.v5.models.DirectionsResponse;

public class DirectionsResponseTransformer {

    public DirectionsResponseTransformer() {
    }

    /**
     * Rewrites each route's routeOptions.coordinates from an array of GeoJSON objects into the
     * [longitude, latitude] pairs the directions models read, before parsing. Any failure, such as
     * a missing "routes" or "routeOptions" key or a non-object element, makes this return null
     * instead of throwing.
     */
    public DirectionsResponse transform(JsonElement element) {
        try {
            JsonArray routeArray = element.getAsJsonObject().getAsJsonArray("routes");
            if (routeArray.size() == 0) {
                // With no routes there is nothing to patch, so the element is parsed as it is.
                return fromElement(element);
            }

            // patch the coordinates for every route
            for (JsonElement routeItem : routeArray) {
                JsonObject routeOptions = routeItem.getAsJsonObject().getAsJsonObject("routeOptions");
                JsonArray coordinates = routeOptions.getAsJsonArray("coordinates");

                JsonArray pointCoordinates = toPointCoordinates(coordinates);
                routeOptions.remove("coordinates");

                routeOptions.add("coordinates", pointCoordinates);
            }
            return fromElement(element);
        } catch (Exception e) {
            return null;
        }
    }

    private DirectionsResponse fromElement(JsonElement element) {
        Gson gson = new Gson();
        String json = gson.toJson(element);
        return DirectionsResponse.fromJson(json);
    }

    /**
     * Only entries whose "type" is "Point" are kept; other types are dropped. For example, points
     * [13.4, 52.5] and [13.5, 52.6] give [[13.4, 52.5], [13.5, 52.6]]. No points gives [].
     */
    private JsonArray toPointCoordinates(JsonArray coordinates) {
        JsonArray coordinateList = new JsonArray();
        for (JsonElement coordinateItem : coordinates) {
            if (TextUtils.equals(coordinateItem.getAsJsonObject().get("type").getAsString(), "Point")) {
                coordinateList.add(coordinateItem.getAsJsonObject().getAsJsonArray("coordinates"));
            }
        }
        return coordinateList;
    }

}
