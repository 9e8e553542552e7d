/*
 * Sets up route loading for the navigation flow and turns off navigation to the final destination
 * once the device comes close to it. After the base state has been restored from the intent,
 * restoreState builds a Locator, the direction and garage clients and a RouteLoader that all share
 * the same options object, so the flag changed on route progress is what later parking route
 * requests send.
 */
package com.renlaza.sdk.android.navigation.app;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.mapbox.navigation.base.trip.model.RouteProgress;
import com.renlaza.sdk.android.navigation.RouteLoader;
import com.renlaza.sdk.android.navigation.common.RenlazaAppBase;
import com.renlaza.sdk.android.navigation.location.Locator;
import com.renlaza.sdk.android.navigation.network.RenlazaDirectionClient;
import com.renlaza.sdk.android.navigation.network.RenlazaGaragesClient;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

public class RenlazaNavApp extends RenlazaAppBase {

    private RouteLoader routeLoader;

    /**
     * Android's distanceTo yields meters; for example, with a threshold of 50 and a distance of
     * 30, the flag is cleared and stays cleared for the rest of the session.
     */
    private void updateNavigateToDest(Location currentLocation) {
        if (renlazaOptions.hasDestination()) {
            double distance = Math.abs(currentLocation.distanceTo(RenlazaUtil.location(renlazaOptions.getDestination())));
            if (distance < renlazaOptions.getDestinationReachedThreshold()) {
                renlazaOptions.setNavigateToDestination(false);
            }
        }

    }

    public RouteLoader getRouteLoader() {
        return routeLoader;
    }

    public void onRouteProgress(Location currentLocation, RouteProgress routeProgress) {
        if (currentLocation != null) {
            updateNavigateToDest(currentLocation);
        }
    }


    /**
     * getRouteLoader returns null until this has run, and each call replaces the loader with a new
     * one tied to the restored sessionId.
     */
    @Override
    public void restoreState(Intent intent, Context context) {
        super.restoreState(intent, context);
        Locator locator = new Locator(context);
        RenlazaDirectionClient directionsClient = new RenlazaDirectionClient(renlazaOptions);
        RenlazaGaragesClient garagesClient = new RenlazaGaragesClient(renlazaOptions);
        routeLoader = new RouteLoader(context, sessionId, locator, directionsClient,
                garagesClient, renlazaOptions);
    }
}
