/*
 * Base view model holding what all layer requests share: a weakly held application context, a
 * session id, the SDK options and the destination Location. The destination is either set
 * explicitly or derived lazily from the options in getDestination.
 */
package com.renlaza.sdk.android.navigation;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.ViewModel;

import com.mapbox.geojson.Point;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class RenlazaLoader extends ViewModel {

    protected static final String PLATFORM = "android";
    /**
     * Hidden by RenlazaLayersLoader's own OUTPUT_FORMAT.
     */
    protected static final String OUTPUT_FORMAT = "mapbox";
    protected static String TAG = "RenlazaLoader";

    /**
     * Held weakly, so get() can return null once the context is collected, and callers of
     * getApplicationContext then receive null.
     */
    protected WeakReference<Context> applicationContext;
    protected UUID sessionId;
    protected RenlazaOptions renlazaOptions;
    protected Location destination;
    protected boolean isLoading;

    public RenlazaLoader(Context applicationContext,
                          UUID sessionId,
                          RenlazaOptions options) {

        this.applicationContext = new WeakReference<>(applicationContext);
        this.sessionId = sessionId;
        this.renlazaOptions = options;
    }

    public Context getApplicationContext() {
        return applicationContext.get();
    }

    /**
     * Reads the options only while no destination is set, and caches the result. A destination
     * assigned through setDestination takes precedence and stops further reads.
     */
    public Location getDestination() {
        if (destination == null && renlazaOptions.hasDestination()) {
            destination = RenlazaUtil.location(renlazaOptions.getDestination());
        }
        return destination;
    }

    /**
     * Wraps the GeoJSON point in a Location with provider "gps", copying only latitude and
     * longitude.
     */
    public void setDestination(Point destination) {
        Location location = new Location("gps");
        location.setLatitude(destination.latitude());
        location.setLongitude(destination.longitude());
        this.destination = location;
    }

    public void setDestination(Location destination) {
        this.destination = destination;
    }
}
