/*
 * A message attached to a route, parsed from JSON with Gson. Any field absent from the JSON keeps
 * the default set here.
 */
package com.renlaza.sdk.android.navigation.model;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class RouteMessage {
    public String message = "";
    public double value = 0.0;
    public String type = "preview";
    public String color = "";

    /**
     * Returns null instead of throwing when the JSON cannot be parsed.
     */
    public static @Nullable
    RouteMessage fromJson(String jsonString){
        try {
            Gson gson = new Gson();
            RouteMessage routeMessage = gson.fromJson(jsonString, RouteMessage.class);
            return routeMessage;
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * color holds hex digits without the '#': "FF0000" becomes #FF0000, opaque red. An empty
     * string gives 0, which is fully transparent.
     */
    public int getColor(){
        if (color.length() > 0){
            return Color.parseColor("#" + color);
        }
        return 0;
    }
}
